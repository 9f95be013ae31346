// Stand-in for the Hyphenate (EaseMob) chat SDK's HyphenateException (checked).
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
	public HyphenateException(String message) {
		super(message);
	}
}
