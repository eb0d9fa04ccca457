// Stand-in for the phone's call log provider (authority call_log): calls with their type and new flag.
package phone;

public class CallLogProvider extends StubProvider {
	public CallLogProvider() {
		super("type INTEGER, new INTEGER");
	}
}
