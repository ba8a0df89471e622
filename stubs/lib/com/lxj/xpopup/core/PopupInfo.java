// Stand-in for the popup library's PopupInfo (popup settings); the app sets none of them.
package com.lxj.xpopup.core;

/**
 * This is empty; XPopup's PopupInfo holds the popup settings.
 */
public class PopupInfo {
}
