package com.ibm.tivoli.transperf.arm4;

/**
 * Superclass of the native library loaders: creates the object of the
 * implementation class the loader names.
 * @see Arm40NativeLibraryLoader
 */
public abstract class NativeMethodsInterface
{
    /**
     * @return the name of the implementation class
     */
    protected abstract String getNativeClassName();

    /**
     * Creates an instance of the class named by getNativeClassName().
     *
     * @return the new instance, or null if it can not be created
     */
    public Object getNativeObject()
    {
        try
        {
            return Class.forName(getNativeClassName()).getDeclaredConstructor().newInstance();
        }
        catch (Exception e)
        {
            return null;
        }
        catch (LinkageError e)
        {
            return null;
        }
    }
}
