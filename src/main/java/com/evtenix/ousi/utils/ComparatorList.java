/*
 * Reflective Comparator that sorts any objects by one named field. compare reads the field from
 * each object, compareValues orders the two values, and the sign is flipped when the order is "降".
 */
package com.evtenix.ousi.utils;

import java.lang.reflect.Field;
import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * 按对象的某个字段排序(反射取值)。数字(包括数字字符串)按大小比较并排在文字前，文字按中文排序。
 * order 为 "降" 时倒序，"升" 时正序；取不到值(null)的排在最前(正序时)。
 */
public class ComparatorList implements Comparator<Object> {

    private final String fieldName;
    private final boolean desc;
    private final Collator collator = Collator.getInstance(Locale.CHINA);

    public ComparatorList(String fieldName, String order) {
        this.fieldName = fieldName;
        // Any order text other than "降", null included, sorts ascending.
        this.desc = "降".equals(order);
    }

    @Override
    public int compare(Object o1, Object o2) {
        int result = compareValues(getValue(o1), getValue(o2));
        // Negating the whole result also moves missing values to the end in descending order.
        return desc ? -result : result;
    }

    private int compareValues(Object v1, Object v2) {
        if (v1 == null && v2 == null) {
            return 0;
        }
        if (v1 == null) {
            return -1;
        }
        if (v2 == null) {
            return 1;
        }
        Double d1 = toNumber(v1);
        Double d2 = toNumber(v2);
        if (d1 != null && d2 != null) {
            // Numeric comparison keeps "9" before "10", which collator text comparison would
            // reverse.
            return Double.compare(d1, d2);
        }
        // 数字排在文字前面，保证排序规则前后一致
        if (d1 != null) {
            return -1;
        }
        if (d2 != null) {
            return 1;
        }
        return collator.compare(v1.toString(), v2.toString());
    }

    private Double toNumber(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            // Text is trimmed before parsing, so " 12 " counts as the number 12.
            return Double.valueOf(value.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private Object getValue(Object obj) {
        if (obj == null) {
            return null;
        }
        Class<?> clazz = obj.getClass();
        // Walks up the superclass chain, so a field declared in a parent class is found. A name
        // found nowhere, or an IllegalAccessException, gives null, which sorts like a missing
        // value.
        while (clazz != null) {
            try {
                Field field = clazz.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(obj);
            } catch (NoSuchFieldException e) {
                clazz = clazz.getSuperclass();
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }
}
