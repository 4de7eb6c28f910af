/*
 * Checks Purchase through OnPurchaseListener: every callback appends a line to results, so one
 * assert on results.toString() checks both which callbacks ran and their order.
 * PurchaseCode.getStatusCode is read as the code of Purchase's latest answer.
 */
package mm.purchasesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import mm.purchasesdk.core.PurchaseCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final List<String> results = new ArrayList<String>();
	/**
	 * Records the callback's name, its code and, where given, its paycode, in arrival order.
	 */
	private final OnPurchaseListener listener = new OnPurchaseListener() {
		public void onInitFinish(String code) {
			results.add("init " + code);
		}

		public void onBillingFinish(String code, String paycode) {
			results.add("bill " + code + " " + paycode);
		}

		public void onQueryFinish(String code, String paycode) {
			results.add("query " + code + " " + paycode);
		}

		public void onUnsubscribeFinish(String code, String paycode) {
			results.add("unsubscribe " + code + " " + paycode);
		}
	};

	@Test
	public void initWithoutAnAppIdSaysSo() throws Exception {
		Purchase purchase = new Purchase();
		// An empty app id is expected to be reported first, and with an id but an empty key the
		// empty-key code follows.
		purchase.setAppInfo("", "key");
		purchase.init(context, listener);
		purchase.setAppInfo("300008", "");
		purchase.init(context, listener);
		assertEquals("[init " + PurchaseCode.APPID_EMPTY + ", init " + PurchaseCode.APPKEYID_EMPTY + "]", results.toString());
	}

	@Test
	public void ordersAndQueriesAnswerUnpaid() throws Exception {
		Purchase purchase = Purchase.getInstance();
		purchase.setAppInfo("300008", "key");
		purchase.init(context, listener);
		assertEquals(PurchaseCode.INIT_OK, PurchaseCode.getStatusCode());
		// An order is expected to return null and bill WEAK_BILL_NOORDER for its paycode; the
		// query that follows should answer not purchased.
		assertNull(purchase.order(context, "30000800001", 2, true, listener));
		assertEquals(PurchaseCode.WEAK_BILL_NOORDER, PurchaseCode.getStatusCode());
		purchase.query(context, "order1", "30000800001", listener);
		assertEquals("[init " + PurchaseCode.INIT_OK + ", bill " + PurchaseCode.WEAK_BILL_NOORDER + " 30000800001, query "
				+ PurchaseCode.APPQUERY_RESP_OK_NOPURCHASED + " 30000800001]", results.toString());
	}

	@Test
	public void reasonsComeFromRegisteredTextsElseTheCodesName() throws Exception {
		// A known code's description is the constant's name, an unknown code gives null, and
		// getReason falls back to that name when no text is registered.
		assertEquals("APPID_EMPTY", PurchaseCode.getDescription(PurchaseCode.APPID_EMPTY));
		assertNull(PurchaseCode.getDescription("9999999"));
		assertEquals("INIT_OK", Purchase.getReason(PurchaseCode.INIT_OK));
		PurchaseCode.addReason("9999999", "test reason");
		assertEquals("test reason", PurchaseCode.getReason("9999999"));
		// getReasonMsg appends the code in brackets to the registered reason.
		assertEquals("test reason[9999999]", PurchaseCode.getReasonMsg("9999999"));
	}
}
