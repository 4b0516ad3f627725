/*
 * Request that carries the user id and XMPP account of the set-top box to switch to, on top of
 * whatever BaseRequest holds. It only stores these two values through getters and setters.
 */
package cn.obdelia.datamodel;

import cn.obdelia.common.net.BaseRequest;

/**<p><b>Description:</b></p>
 *  切换机顶盒class
 */
public class SwitchStbRequest extends BaseRequest {

    /**
     * The fields keep their underscore names, so the accessors are named getStb_user_id and
     * setStb_xmpp_account.
     */
    private String stb_user_id; // 切换到的机顶盒userId

    private String stb_xmpp_account; // 切换到的机顶盒xmpp_account

    /**
     *
     * @return 切换到的机顶盒userId
     */
    public String getStb_user_id() {
        return stb_user_id;
    }

    /**
     *
     * @return 切换到的机顶盒xmpp_account
     */
    public String getStb_xmpp_account() {
        return stb_xmpp_account;
    }

    /**
     *
     * @param stb_user_id:切换到的机顶盒userId
     */
    public void setStb_user_id(String stb_user_id) {
        this.stb_user_id = stb_user_id;
    }

    /**
     *
     * @param stb_xmpp_account:切换到的机顶盒xmpp_account
     */
    public void setStb_xmpp_account(String stb_xmpp_account) {
        this.stb_xmpp_account = stb_xmpp_account;
    }



}
