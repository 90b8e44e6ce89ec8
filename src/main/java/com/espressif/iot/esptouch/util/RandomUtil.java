/*
 * Builds random strings of lowercase base-36 characters, digits 0-9 and letters a-z, with a new
 * java.util.Random made on each call.
 */
package com.espressif.iot.esptouch.util;

import java.util.Random;

public class RandomUtil {

    private static String map(int value)
    {
    	if (value < 10)
    		return Integer.toString(value);
    	else
    	{
    		// Values 10 to 35 become letters, so 10 gives 'a' and 35 gives 'z'.
    		char a = (char)('a' + value - 10);
    		return Character.toString(a);
    	}
    	
    }
    
    public static String random40()
    {
    	return randomString(40);
    }
    


	public static String randomString(int len)
    {
    	Random rd = new Random();
    	String result= "";
    	for (int i =0; i< len;i++)
    	{
    		int vvv = rd.nextInt(36);
    		String table = map(vvv);
    		result += table;
    	}	
    	return result;
    }
    }
