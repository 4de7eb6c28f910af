/*
 * Holds three public int skin constants, 1 to 3, and declares a native string method.
 */
package mm.purchasesdk.core.ui;

/**
 * 
 * 皮肤类-ui
 * 
 */
public class PurchaseSkin {


	public final static int SKIN_SYSTEM_ONE = 1;
	
	public final static int SKIN_SYSTEM_TWO = 2;
	
	public final static int SKIN_SYSTEM_THREE = 3;

	

	public native static String jdMethod_short(String paycodeString);
	
}
