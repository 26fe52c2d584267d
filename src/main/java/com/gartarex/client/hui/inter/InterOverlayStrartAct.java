/*
 * Callback for a clicked item view, passing a business ID and an icon string.
 */
package com.gartarex.client.hui.inter;

public interface InterOverlayStrartAct {

    public void onItemViewClicked(String BusinessID, String Icon);




}
