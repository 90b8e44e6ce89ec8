/*
 * Static helpers that parse, round and format numeric strings and doubles for display, with
 * separate String and double overloads for most formats. Some use the default locale and some
 * force US symbols so that their text can be parsed back into a number.
 */
package com.evtenix.ousi.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.regex.Pattern;

public class NumberFormatUtil {

	/**
	 * 判断是否为数 可以是有精度的负数
	 * 
	 * @param str
	 * @return
	 */
	public static boolean strIsDouble(String str) {
		boolean ret = false;
		try {
			// Double.parseDouble also accepts surrounding whitespace, "NaN" and "Infinity"; null
			// or unparseable text is caught and gives false.
			@SuppressWarnings("unused")
			double value = Double.parseDouble(str);
			ret = true;
		} catch (Exception e) {
			ret = false;
		}
		return ret;
	}

	/**
	 * 将价格转为形如0.00
	 * 
	 * @param num
	 * @return
	 */
	public static String doubleNumPoint2(double num) {
		Object[] obj = { new Double(num) };
		// String.format uses the default locale, so the decimal separator can be a comma; 3.456
		// gives "3.46".
		return String.format("%.2f", obj);
	}

	/**
	 * 将价格转为形如0.00
	 * 
	 * @param num
	 * @return
	 */
	public static String doubleNumPoint2(String num) {
		String s = "0.00";
		if (!TextUtils.isEmpty(num)) {
			double dnum = 0;
			try {
				// Unparseable text leaves dnum at 0, giving "0.00"; only null or empty input skips
				// formatting.
				dnum = Double.parseDouble(num);
			} catch (Exception e) {
			}
			Object[] obj = { new Double(dnum) };
			s = String.format("%.2f", obj);
		}
		return s;

	}

	/**
	 * 数字转成金额样式（加千分位）
	 * 
	 * @param num
	 * @return
	 */
	public static String num2currency(String num) {
		if (TextUtils.isEmpty(num)) {
			return "0";
		} else {
			// Only null or empty input maps to "0"; other non-numeric text throws
			// NumberFormatException to the caller.
			return num2currency(Double.parseDouble(num));
		}
	}

	/**
	 * 数字转成金额样式（加千分位）
	 * 
	 * @param numd
	 * @return
	 */
	public static String num2currency(double numd) {
		String s = "0";
		try {
			// Default-locale number format with grouping and at most three fraction digits; in a
			// US locale 1234567.891 gives "1,234,567.891".
			NumberFormat numberFormat = NumberFormat.getNumberInstance();
			s = numberFormat.format(numd);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}
	
	/**
	 * 以“万”为单位的金额格式化
	 * @param num
	 * @return
	 */
	public static String formatMoneyWan(String num) {
		if (TextUtils.isEmpty(num)) {
			return "0";
		} else {
			return formatMoneyWan(Double.parseDouble(num));
		}
	}
	
	/**
	 * 以“万”为单位的金额格式化
	 * @param numd
	 * @return
	 */
	public static String formatMoneyWan(double numd) {
		// Values below 10000 are returned unscaled through String.valueOf, so 9500 gives "9500.0";
		// 25000 becomes 2.5 and is formatted as "2.5".
		if (numd < 10000) {
			return String.valueOf(numd);
		}
		return num2currency(numd / 10000);
	}
	
	/**
	 * 以“万”为单位的金额单位格式化
	 * @param num
	 * @return
	 */
	public static String formatMoneyWanUnit(String num) {
		if (TextUtils.isEmpty(num)) {
			return "元";
		} else {
			return formatMoneyWanUnit(Double.parseDouble(num));
		}
	}
	
	/**
	 * 以“万”为单位的金额单位格式化
	 * @param numd
	 * @return
	 */
	public static String formatMoneyWanUnit(double numd) {
		// Uses the same 10000 threshold as formatMoneyWan, so the number and its unit agree.
		if (numd < 10000) {
			return "元";
		}
		return "万";
	}

	/**
	 * 保留2位小数
	 *
	 * @param numStr
	 * @return
	 */
	public static String numPoint2(String numStr) {
		String s = "";
		try {
			double num = Double.parseDouble(numStr);
			// Default-locale symbols and DecimalFormat's default HALF_EVEN rounding; 3.14159 gives
			// "3.14" and 2 gives "2.00".
			DecimalFormat df = new DecimalFormat("##0.00");
			s = df.format(num);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}
	
	/**
	 * 保留2位小数，舍去
	 * @param num
	 * @return
	 */
	public static double numPoint2NoRounded(double num) {
		double doubleValue = 0;
		try {
			DecimalFormat df = new DecimalFormat(".##", new DecimalFormatSymbols(Locale.US));
			// FLOOR rounds toward negative infinity, so 3.149 gives 3.14 and -3.141 gives -3.15;
			// the ".##" pattern prints 0.5 as ".5", which Double.valueOf still parses.
			df.setRoundingMode(RoundingMode.FLOOR);
			doubleValue = Double.valueOf(df.format(num));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return doubleValue;
	}

	/**
	 * 保留2位小数
	 *
	 * @param num
	 * @return
	 */
	public static double numPoint2(double num) {
		double doubleValue = 0;
		try {
			DecimalFormat df = new DecimalFormat("##0.00", new DecimalFormatSymbols(Locale.US));
			// The text is built with US symbols so that it parses back. If it does not, the
			// exception is caught and 0 is returned.
			doubleValue = Double.valueOf(df.format(num));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return doubleValue;
	}
	
	/**
	 * 保留2位小数
	 *
	 * @param num
	 * @return
	 */
	public static float Point2(String num) {
		float floatValue = 0;
		try {
			// "###.00" prints 0.5 as ".50", which Float.valueOf parses back to 0.5.
			DecimalFormat df = new DecimalFormat("###.00", new DecimalFormatSymbols(Locale.US));
			floatValue = Float.valueOf(df.format(Float.valueOf(num)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return floatValue;
	}

	/**
	 * 保留1位小数
	 *
	 * @param num
	 * @return
	 */
	public static String Point1AndNoDot(double num) {
		String s = "";
		try {
			if(num != 0){
				DecimalFormat df = new DecimalFormat("###.0");
				String point1 = df.format(num);
				// Trailing zeros and the dot are stripped only when the dot comes after at least
				// one digit: 2.0 becomes "2", but 0.3 is formatted as ".3" and is left as it is.
				if(point1.indexOf(".") > 0){
					//正则表达
					point1 = point1.replaceAll("0+?$", "");
					//如果尾数全部是0
					point1 = point1.replaceAll("[.]$", "");
				}
				s = String.valueOf(point1);
			}else{
				s = "0";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * 保留1位小数
	 *
	 * @param num
	 * @return
	 */
	public static String point1(String num) {
		String s = "";
		try {
			// Formats with at least one fraction digit, so "0.25" gives ".2" or ".3" depending on
			// float rounding, and a leading zero is not printed.
			DecimalFormat df = new DecimalFormat("##.0");
			s = df.format(Float.valueOf(num));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * 保留2位小数
	 *
	 * @param num
	 * @return
	 */
	public static String point2(String num) {
		String s = "";
		try {
			DecimalFormat df = new DecimalFormat("##.00");
			s = df.format(Float.valueOf(num));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	public static String numLeftZero(int num) {
		NumberFormat nf = NumberFormat.getInstance();
		nf.setGroupingUsed(false);
		// Setting both limits to 2 pads single digits and keeps only the two lowest digits: 5
		// gives "05" and 123 gives "23".
		nf.setMaximumIntegerDigits(2);
		nf.setMinimumIntegerDigits(2);
		return nf.format(num);
	}

	public static String subDate(String dateStr) {
		if(dateStr == null || "".equals(dateStr)){
			return "";
		}else{
			// Returns the text before the first space, for example the date part of a "yyyy-MM-dd
			// HH:mm" string.
			return dateStr.split(" ")[0];
		}
	}

	/**
	 * 判断是否是数字
	 * @param str
	 * @return
	 */
	public static boolean isNumeri(String str) {
		// Allows no sign, so negatives fail; a trailing dot as in "12." matches, and null input
		// throws.
		Pattern pattern = Pattern.compile("^(0|[1-9][0-9]*)+\\.{0,1}[0-9]*$");
		return pattern.matcher(str).matches();
	}

	/**
	 * 钱标准化设置   最多两位小数
	 * @param str
	 * @return
	 */
	public static String ToMenoyStyle(String str){
		if(str == null || "".equals(str)){
			str = "0";
		}else{
			// "0".endsWith(str) is true only when str is "0", so that value is returned unchanged
			// and every other value goes through formatting.
			if(!"0".endsWith(str)){
				DecimalFormat df = new DecimalFormat("0.##");
				str = df.format(Float.valueOf(str));
				//去掉多余的0
				str = NumberFormatUtil.subZeroAndDot(str);
			}
		}
		return str;
	}

	/**
	 * 钱标准化设置   最多两位小数
	 * @param str
	 * @return
	 */
	public static String ToMenoyStyle(double str){
		String s = "";
		if(str == 0){
			s = "0";
		}else{
			DecimalFormat df = new DecimalFormat("0.##");
			s = df.format(str);
			//去掉多余的0
			s = NumberFormatUtil.subZeroAndDot(s);
		}
		return s;
	}

	/** 
	 * 使用java正则表达式去掉多余的.与0 
	 * @param s 测试数据
	 * @return
	 */
	public static String subZeroAndDot(String s){  
		if(s.indexOf(".") > 0){  
			// The anchored pattern removes every trailing zero, so "12.500" becomes "12.5" and
			// "12.00" becomes "12." and then "12".
			s = s.replaceAll("0+?$", "");//去掉多余的0  
			s = s.replaceAll("[.]$", "");//如最后一位是.则去掉  
		}  
		return s;  
	}  

	/** 
	 * 使用java正则表达式去掉多余的.与0   [12.38-P9]
	 * @param s 测试数据
	 * @return
	 */
	public static String subZeroAndDotBao(String s){
		String[] args = s.split("-");
		for(int i=0;i<args.length;i++){
			if(args[i].indexOf(".") > 0){
				args[i] = args[i].replaceAll("0+?$", "");//去掉多余的0
				args[i] = args[i].replaceAll("[.]$", "");//如最后一位是.则去掉
			}
		}
		// The input must contain a "-", otherwise args[1] does not exist; any parts after the
		// second are dropped, so "12.380-P9" gives "12.38-P9".
		return args[0]+"-"+args[1];
	}
    
    /**
     * <p>Title: formatNumberSplit		</p>
     * <p>Description:将double转成 #,##0.00		</p>
     * @param number
     * @return
     */
    public static String formatNumberSplit(double number) {
    	String s = "";
    	if(number == 0){
    		s = "0";
    	}else{
    		// Grouped with two fixed decimals: 1234.5 gives "1,234.50" in a US locale, while
    		// exactly 0 gives "0".
    		DecimalFormat df = new DecimalFormat("#,##0.00");
        	s =  df.format(number);
    	}
    	return s;
	}
    
    public static String to2dotString(String s){
        // Rounds half-up from the exact decimal text: "2.345" gives "2.35" and "1" gives "1.00";
        // invalid text throws NumberFormatException.
        return new BigDecimal(s).setScale(2,BigDecimal.ROUND_HALF_UP).toString();
    }
}
