/*
 * Extends MessageCenterBaseResponse with read-only data holding one image string.
 */
package com.zendavex.mobile.service.response;

public class GiftCardTransferImageResponse extends MessageCenterBaseResponse {

    GiftCardTransferImageData data;

    public GiftCardTransferImageData getData() {
        return data;
    }


    /**
     * A non-static inner class, so its instances need an enclosing response.
     */
    public class GiftCardTransferImageData{

        private String image;

        public String getImage() {
            return image;
        }
    }
}
