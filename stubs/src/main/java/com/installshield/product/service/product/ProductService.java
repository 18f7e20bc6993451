/*
 * Stand-in for the installer engine's product service
 * (com.installshield.product.service.product.ProductService): properties of the product beans.
 */
package com.installshield.product.service.product;

import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;

public interface ProductService extends Service {
    String getProductTreeRoot(String productURL) throws ServiceException;

    Object getProductBeanProperty(String productURL, String beanId, String property) throws ServiceException;

    void setProductBeanProperty(String productURL, String beanId, String property, Object value)
        throws ServiceException;
}
