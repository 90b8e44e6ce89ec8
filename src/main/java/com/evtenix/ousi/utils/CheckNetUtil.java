/*
 * Empty placeholder class with no fields or methods.
 */
package com.evtenix.ousi.utils;

public class CheckNetUtil
{
}
