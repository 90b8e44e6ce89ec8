package com.evtenix.ousi.bean;

/**
 * A "placement" dictionary entry. It is a dictionary row like DictdataBean (dict_text,
 * dict_value), so it takes that bean's fields as they are.
 */
public class PlaceBean extends DictdataBean {
}
