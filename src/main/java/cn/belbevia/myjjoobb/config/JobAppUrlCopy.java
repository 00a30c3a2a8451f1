/*
 * Subclass whose a() override returns the same address as its parent's, so it behaves exactly like
 * JobAppUrl.
 */
package cn.belbevia.myjjoobb.config;

public class JobAppUrlCopy extends JobAppUrl {

	@Override
	public String a() {
		return "https://app.server.example/";
	}
}
