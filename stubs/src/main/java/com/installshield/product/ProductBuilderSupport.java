/*
 * Stand-in for the installer engine's build-time support given to product beans
 * (com.installshield.product.ProductBuilderSupport).
 */
package com.installshield.product;

import com.installshield.archive.ArchiveBuilderSupport;

public class ProductBuilderSupport extends ArchiveBuilderSupport {
}
