/*
 * Stand-in for the installer engine's wizard services (com.installshield.wizard.service.WizardServices):
 * the services a bean asks for by name, event logging, and resolution of $P(productBeanProperty),
 * $D(directory) and $W(beanId.property) in strings.
 */
package com.installshield.wizard.service;

import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.service.log.LogService;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class WizardServices {
    private static final String PRODUCT_URL = "/product.xml";
    private final Map<String, Service> services = new HashMap<>();
    private final Map<String, Object> beans = new HashMap<>();
    private final Map<String, String> directories = new HashMap<>();

    public WizardServices() {
        directories.put("temp", System.getProperty("java.io.tmpdir"));
        directories.put("lib", File.separatorChar == '/' ? "/usr/lib" : System.getenv("SystemRoot") + "\\system32");
    }

    public void putService(String name, Service service) { services.put(name, service); }

    /** Makes a wizard bean's properties reachable as $W(id.property). */
    public void putBean(String id, Object bean) { beans.put(id, bean); }

    public void putDirectory(String name, String path) { directories.put(name, path); }

    public Service getService(String name) throws ServiceException {
        Service service = services.get(name);
        if (service == null) throw new ServiceException("service not available: " + name);
        return service;
    }

    /** Replaces each $P(..), $D(..) and $W(..) by its value ("" when unknown); other text stays. */
    public String resolveString(String s) {
        if (s == null) return null;
        StringBuilder out = new StringBuilder();
        int from = 0;
        int at;
        while ((at = s.indexOf('$', from)) != -1) {
            int close = s.indexOf(')', at);
            if (close == -1 || at + 2 >= s.length() || s.charAt(at + 2) != '(' || "PDW".indexOf(s.charAt(at + 1)) == -1) {
                out.append(s, from, at + 1);
                from = at + 1;
                continue;
            }
            out.append(s, from, at).append(lookup(s.charAt(at + 1), s.substring(at + 3, close)));
            from = close + 1;
        }
        return out.append(s.substring(from)).toString();
    }

    private String lookup(char kind, String name) {
        try {
            Object value = null;
            if (kind == 'D') {
                value = directories.get(name);
            } else if (kind == 'P') {
                ProductService ps = (ProductService) getService("productService");
                value = ps.getProductBeanProperty(PRODUCT_URL, ps.getProductTreeRoot(PRODUCT_URL), name);
            } else {
                int dot = name.lastIndexOf('.');
                Object bean = beans.get(name.substring(0, Math.max(dot, 0)));
                if (bean != null) {
                    for (PropertyDescriptor pd : Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors()) {
                        if (pd.getName().equals(name.substring(dot + 1)) && pd.getReadMethod() != null) {
                            value = pd.getReadMethod().invoke(bean);
                        }
                    }
                }
            }
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            logEvent(this, "err", "cannot resolve $" + kind + "(" + name + "): " + e);
            return "";
        }
    }

    public void logEvent(Object source, String type, Object message) {
        try {
            ((LogService) getService("logService")).logEvent(source, type, message);
        } catch (ServiceException e) {
            System.err.println("[" + type + "] " + source.getClass().getName() + ": " + message);
        }
    }
}
