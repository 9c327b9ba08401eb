package com.synelio.module_base.model;

/**
 * The address model of the address module under the name module_base callers import; its nested
 * types (Region, RegionEvent, ...) are inherited, so both names denote the same classes.
 */
public class Address extends com.synelio.address.model.Address {
}
