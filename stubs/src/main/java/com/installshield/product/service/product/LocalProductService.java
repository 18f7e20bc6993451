/*
 * Stand-in for the installer engine's product service implementation: one product tree whose
 * root bean keeps its properties in memory. absoluteInstallLocation is derived from
 * installLocation unless it was set itself.
 */
package com.installshield.product.service.product;

import com.installshield.wizard.service.ServiceException;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class LocalProductService implements ProductService {
    private final String productURL;
    private final String rootBeanId;
    private final Map<String, Object> properties = new HashMap<>();

    public LocalProductService(String productURL, String rootBeanId) {
        this.productURL = productURL;
        this.rootBeanId = rootBeanId;
    }

    public String getProductTreeRoot(String url) throws ServiceException {
        checkBean(url, rootBeanId);
        return rootBeanId;
    }

    public Object getProductBeanProperty(String url, String beanId, String property) throws ServiceException {
        checkBean(url, beanId);
        Object installLocation = properties.get("installLocation");
        if (property.equals("absoluteInstallLocation") && !properties.containsKey(property) && installLocation != null) {
            return new File(installLocation.toString()).getAbsolutePath();
        }
        return properties.get(property);
    }

    public void setProductBeanProperty(String url, String beanId, String property, Object value)
        throws ServiceException {
        checkBean(url, beanId);
        properties.put(property, value);
    }

    private void checkBean(String url, String beanId) throws ServiceException {
        if (!productURL.equals(url)) throw new ServiceException("unknown product: " + url);
        // Any bean other than the root is refused here, whereas the installer engine's product
        // service serves each bean in the product tree.
        if (!rootBeanId.equals(beanId)) throw new ServiceException("unknown product bean: " + beanId);
    }
}
