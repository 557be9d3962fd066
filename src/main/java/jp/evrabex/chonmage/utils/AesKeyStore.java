package jp.evrabex.chonmage.utils;

/**
 * Lazy singleton holding the values that set_aes stores once. The stored values stay hidden as
 * they are in the code: decrypt hands back the text it is given, and decodes nothing.
 */
public final class AesKeyStore {
	private static AesKeyStore	instance;

	public String				key;
	public String				iv;
	public String				salt;
	public String				secret;
	public String				token;
	public String				hash;
	public String				digest;
	public String				prefix;
	public String				suffix;
	public String				pepper;
	public String				nonce;

	/**
	 * The instance is made on the first call and shared for the process. The null check is not
	 * synchronized.
	 */
	public static AesKeyStore getInstance() {
		if (AesKeyStore.instance == null) {
			AesKeyStore.instance = new AesKeyStore();
		}
		return AesKeyStore.instance;
	}

	/**
	 * The argument is returned unchanged, null included.
	 */
	public final String decrypt(final String value) {
		return value;
	}

	/**
	 * The stored token, which the web views pass on; null before set_aes.
	 */
	public final String getAuthValue() {
		return this.token;
	}
}
