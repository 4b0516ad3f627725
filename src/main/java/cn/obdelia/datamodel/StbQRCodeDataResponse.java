/*
 * Wraps a response whose data part holds one QR code URL, on top of whatever BaseResponse carries.
 */
package cn.obdelia.datamodel;

import cn.obdelia.common.net.BaseResponse;

public class StbQRCodeDataResponse extends BaseResponse {
    private StbQRCodeData data;

    public StbQRCodeData getData() {
        return data;
    }

    public void setData(StbQRCodeData data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so creating one needs an enclosing response instance.
     */
    public class StbQRCodeData {
        private String code2d_url;

        public String getCode2d_url() {
            return code2d_url;
        }

        public void setCode2d_url(String code2d_url) {
            this.code2d_url = code2d_url;
        }
    }
}
