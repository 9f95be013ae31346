// Stand-in for the Hyphenate (EaseMob) chat SDK's EMOptions: the in-process chat service has no option to set.
package com.hyphenate.chat;

public class EMOptions {
}
