/*
 * Callback that receives each location fix as a latitude and longitude pair.
 */
package com.gartarex.client.hui.location;

//定位
public interface GetLocationInter {

    public void onGetLocation(double latitude,double longitude);



}
