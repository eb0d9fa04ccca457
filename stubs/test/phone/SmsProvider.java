// Stand-in for the phone's message store (authority sms): messages with their box type and read flag.
package phone;

/**
 * Only type and read columns, unlike the phone's store, which also has address and body.
 */
public class SmsProvider extends StubProvider {
	public SmsProvider() {
		super("type INTEGER, read INTEGER");
	}
}
