/*
 * Wraps one bean object so its properties can be read and written by name, using a BeanMeta cached
 * per class so each class is introspected only once across wrappers. Before a write, text is
 * converted through the property's own editor when it has one; other values of a different class
 * go through the Commons BeanUtils converters registered statically here. Property change
 * listeners are passed to the bean itself when its metadata reports that it supports them.
 * Otherwise this wrapper keeps its own listener list and fires events only for changes made
 * through its setProperty.
 */
package com.fenrelia.beans;

import com.fenrelia.beans.meta.BeanMeta;

import java.beans.IntrospectionException;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.io.File;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URL;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.Converter;
import org.apache.commons.beanutils.converters.BigDecimalConverter;
import org.apache.commons.beanutils.converters.BigIntegerConverter;
import org.apache.commons.beanutils.converters.BooleanConverter;
import org.apache.commons.beanutils.converters.ByteConverter;
import org.apache.commons.beanutils.converters.CalendarConverter;
import org.apache.commons.beanutils.converters.CharacterConverter;
import org.apache.commons.beanutils.converters.ClassConverter;
import org.apache.commons.beanutils.converters.DateConverter;
import org.apache.commons.beanutils.converters.DoubleConverter;
import org.apache.commons.beanutils.converters.FileConverter;
import org.apache.commons.beanutils.converters.FloatConverter;
import org.apache.commons.beanutils.converters.IntegerConverter;
import org.apache.commons.beanutils.converters.LongConverter;
import org.apache.commons.beanutils.converters.ShortConverter;
import org.apache.commons.beanutils.converters.SqlDateConverter;
import org.apache.commons.beanutils.converters.SqlTimeConverter;
import org.apache.commons.beanutils.converters.SqlTimestampConverter;
import org.apache.commons.beanutils.converters.StringConverter;
import org.apache.commons.beanutils.converters.URLConverter;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BeanIntrospector {
    private Log logger = LogFactory.getLog(BeanIntrospector.class);

    private Object bean;
    private BeanMeta beanMeta;
    private PropertyChangeSupport pcs;

    /**
     * Static, so it is shared by every wrapper on every thread, keyed by the bean's runtime class.
     */
    private final static Map<Class, BeanMeta> BEAN_META_MAP = new ConcurrentHashMap();

     static {
        // Registers converters in the shared Commons BeanUtils registry when this class is first
        // initialized. Each primitive type and its wrapper share one converter, so int and Integer
        // convert alike. The registrations also apply to other ConvertUtils users of the same
        // registry.
        Converter c = new BigDecimalConverter();
        ConvertUtils.register(c, BigDecimal.class);

        c = new BigIntegerConverter();
        ConvertUtils.register(c, BigInteger.class);

        c = new BooleanConverter();
        ConvertUtils.register(c, Boolean.TYPE);
        ConvertUtils.register(c, Boolean.class);

        c = new ByteConverter();
        ConvertUtils.register(c, Byte.TYPE);
        ConvertUtils.register(c, Byte.class);

        c = new CalendarConverter();
        ConvertUtils.register(c, Calendar.class);

        c = new CharacterConverter();
        ConvertUtils.register(c, Character.TYPE);
        ConvertUtils.register(c, Character.class);

        c = new ClassConverter();
        ConvertUtils.register(c, Class.class);

        c = new DateConverter();
        ConvertUtils.register(c, Date.class);

        c = new DoubleConverter();
        ConvertUtils.register(c, Double.TYPE);
        ConvertUtils.register(c, Double.class);

        c = new FileConverter();
        ConvertUtils.register(c, File.class);

        c = new FloatConverter();
        ConvertUtils.register(c, Float.TYPE);
        ConvertUtils.register(c, Float.class);

        c = new IntegerConverter();
        ConvertUtils.register(c, Integer.TYPE);
        ConvertUtils.register(c, Integer.class);

        c = new LongConverter();
        ConvertUtils.register(c, Long.TYPE);
        ConvertUtils.register(c, Long.class);

        c = new ShortConverter();
        ConvertUtils.register(c, Short.TYPE);
        ConvertUtils.register(c, Short.class);

        c = new SqlDateConverter();
        ConvertUtils.register(c, java.sql.Date.class);

        c = new SqlTimeConverter();
        ConvertUtils.register(c, Time.class);

        c = new SqlTimestampConverter();
        ConvertUtils.register(c, Timestamp.class);

        c = new StringConverter();
        ConvertUtils.register(c, String.class);

        c = new URLConverter();
        ConvertUtils.register(c, URL.class);
    }

    public BeanIntrospector(Object bean) throws IntrospectionException {
        this.bean = bean;

        // A null bean fails here on getClass. Otherwise the cached metadata is looked up and, on
        // first use for this class, built and stored.
        beanMeta = BEAN_META_MAP.get(bean.getClass());
        if (beanMeta == null) {
            beanMeta = new BeanMeta(bean.getClass());
            BEAN_META_MAP.put(bean.getClass(), beanMeta);
        }

        // The wrapped bean is the source of every event fired through this support object.
        pcs = new PropertyChangeSupport(bean);
    }

    public Object getBean() {
        return bean;
    }

    public BeanMeta getMeta() {
        return beanMeta;
    }

    /**
     * Add a PropertyChangeListener for all properties. Do not add the same listener instance more than once.
     * Otherwise, it will be called as many times as it was added. If listener is null, no
     * exception is thrown and no action is taken.
     * @param l PropertyChangeListener to be added
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        // When the bean handles listeners itself, registration is passed to it through the
        // metadata. Otherwise the listener goes into this wrapper's own list and hears only
        // setProperty calls made on this same wrapper.
        if (beanMeta.isPropertyChangeListenerSupported())
            beanMeta.addPropertyChangeListener(bean, l);
        else
            pcs.addPropertyChangeListener(l);
    }

    /**
     * Add a PropertyChangeListener for a specific property. Do not add the same listener instance more than
     * once. Otherwise, it will be called as many times as it was added. If propertyName or listener is null,
     * no exception is thrown and no action is taken.
     * @param propertyName the name of the property to listen on
     * @param l PropertyChangeListener to be added
     */
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener l) {
        if (beanMeta.isPropertyChangeListenerSupported())
            beanMeta.addPropertyChangeListener(bean, propertyName, l);
        else
            pcs.addPropertyChangeListener(propertyName, l);
    }

    /**
     * Remove a PropertyChangeListener for all properties. If listener is null, no exception is thrown
     * and no action is taken.
     * @param l PropertyChangeListener to be removed
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        // Follows the same route as registration, so a listener is removed from the list it was
        // added to.
        if (beanMeta.isPropertyChangeListenerSupported())
            beanMeta.removePropertyChangeListener(bean, l);
        else
            pcs.removePropertyChangeListener(l);
    }

    public Class getPropertyType(String name) {
        return beanMeta.getPropertyMeta(name).getType();
    }

    public Object getProperty(String name) throws PropertyException {
        return beanMeta.getPropertyMeta(name).getValue(bean);
    }

    /**
     * The value of the property as text, through the property editor its descriptor names, if any.
     */
    public String getPropertyAsText(String name) throws PropertyException {
        Object value = getProperty(name);
        // The editor comes from the property's descriptor and is created for this bean. Without an
        // editor, the value's toString is returned, or null for a null value.
        PropertyEditor editor = beanMeta.getPropertyMeta(name).getDescriptor().createPropertyEditor(bean);
        if (editor == null)
            return value == null ? null : value.toString();
        editor.setValue(value);
        return editor.getAsText();
    }

    public void setProperty(String name, Object value) throws PropertyException {
        Object oldValue = null;
        // The old value is read only when this wrapper fires the event itself, and it must be read
        // before the write below replaces it.
        if (!beanMeta.isPropertyChangeListenerSupported())
            oldValue = getProperty(name);

        final Class targetClass = beanMeta.getPropertyMeta(name).getType();
        PropertyEditor editor = beanMeta.getPropertyMeta(name).getDescriptor().createPropertyEditor(bean);

        // Text goes through the property's editor when there is one. Other non-null values whose
        // class differs from the declared type go to ConvertUtils. For example, setting "42" or an
        // Integer 42 on an int property with no editor gives a class different from int.class, so
        // the registered IntegerConverter yields 42. Null values and values of exactly the
        // declared class pass unchanged, while a subclass instance still goes through conversion.
        if (editor != null && value instanceof String)
            try {
                editor.setAsText((String) value);
                value = editor.getValue();
            }
            catch (IllegalArgumentException e) {
                // Editor parse failures surface as PropertyException and keep the original cause.
                throw new PropertyException(e.getMessage(), e);
            }
        else if (value != null && !targetClass.equals(value.getClass()))
            try {
                value = ConvertUtils.convert(value, targetClass);
            }
            catch (ConversionException e) {
                // Conversion failures likewise become PropertyException with the cause attached.
                throw new PropertyException(e.getMessage(), e);
            }

        beanMeta.getPropertyMeta(name).setValue(bean, value);

        // PropertyChangeSupport skips the event when the old and new values are equal and
        // non-null, so a set that leaves the value unchanged notifies no one.
        if (!beanMeta.isPropertyChangeListenerSupported())
            pcs.firePropertyChange(name, oldValue, value);
    }

    @Override
    public String toString() {
        // hashCode here is Object's, so the text tells apart different wrappers of the same bean.
        return "BeanIntrospector(" + hashCode() + ")[wrappedInstance='" + bean + "']";
    }
}
