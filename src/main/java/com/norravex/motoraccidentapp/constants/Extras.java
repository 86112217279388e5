/*
 * Shared string keys for passing extra values between components.
 */
package com.norravex.motoraccidentapp.constants;

public class Extras {

	//------String Contants------
	public static final String EXTRA_REG_ID 		  = "id";
	public static final String EXTRA_IS_EDIT		  ="is_edit";
	
}
