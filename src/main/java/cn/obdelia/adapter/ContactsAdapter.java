/*
 * Binds rows of the local contacts table to list items, where each status button's label, style
 * and click action depend on the row's status column. Each bind attaches a new
 * ContactButtonListener, which calls back into shareToWeChat, sendFriendAdd or
 * respondFriendRequest and then re-queries through the package-visible database field. Server
 * replies come back through FriendAddHandler and FriendRelationHandler. Share results come through
 * ShareActionListener, which posts them to an InviteResultHandler for toasts. setDatabase must be
 * called before any click or reply needs the database, and the context must be a BaseActivity when
 * sharing.
 */
package cn.obdelia.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.FriendAddRequest;
import cn.obdelia.common.net.FriendApplyRequest;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.util.BitmapUtil;
import cn.obdelia.util.PopupMessageHelper;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.HashMap;

import totem.util.DensityUtil;
import totem.util.LogUtil;
import totem.util.StringUtil;

public class ContactsAdapter extends CursorAdapter {
    /**
     * 联系人 status 对应的按钮: 0 - 邀请
     * 1 - 添加
     * 2 - 等待验证
     * 3 - 已添加
     * 4 - 等待验证
     * 5 - 添加
     * 6 - 添加
     * 7 - 接受
     */
    private Handler handler;
    /**
     * Package-visible so the listener and response handlers can update and re-query it; it stays
     * null until setDatabase is called.
     */
    SQLiteDatabase database;
    private ListView listView;
    /**
     * No empty-URI image is set here because bindView draws the default avatar itself when the URL
     * is empty.
     */
    private final DisplayImageOptions displayOptions;

    /**
     * Also read by the response and message handlers for their toasts.
     */
    Context context;

    public ContactsAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        this.context = context;
        // Share results posted to this handler are handled on the thread that constructs the
        // adapter.
        handler = new InviteResultHandler(this);
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
    }

    /**
     * Checks that the package named below is installed, then shows the loading popup and starts an
     * asynchronous share to the Wechat platform, whose outcome reaches ShareActionListener.
     */
    final void shareToWeChat() {
        boolean weChatAvailiable = false;
        try {
            // getApplicationInfo throws NameNotFoundException when the package is absent, which
            // leaves the flag false and leads to the install prompt.
            context.getPackageManager().getApplicationInfo("com.tencent.mm", 1024);
            weChatAvailiable = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The SDK is initialised before any platform is fetched from it.
        ShareSDK.initSDK(context);

        if (!weChatAvailiable) {
            PopupMessageHelper.showMessageToast(context, "请先安装微信");
        } else {
            // The cast requires the context to be a BaseActivity; InviteResultHandler hides this
            // popup when a result arrives.
            PopupMessageHelper.showLoading((BaseActivity) context);
            Platform.ShareParams sp = null;
            Platform wechatFriends = null;
            try {
                sp = buildShareParams();
                //使用微信
                wechatFriends = ShareSDK.getPlatform(context, Wechat.NAME);
                wechatFriends.setPlatformActionListener(new ShareActionListener());
            } catch (Exception e) {
                e.printStackTrace();
                wechatFriends = ShareSDK.getPlatform(context, Wechat.NAME);
                if (wechatFriends == null) {
                    PopupMessageHelper.showMessageToast(context, "暂不支持");
                    return;
                }
                wechatFriends.setPlatformActionListener(new ShareActionListener());
            }
            wechatFriends.share(sp); //执行图文分享
        }
    }

    /**
     * Sends status 3 for the friend; on success FriendRelationHandler marks the row as added, both
     * in its label and in the table under the same id.
     */
    void respondFriendRequest(long friendId, final ContactViewHolder holder) {
        FriendApplyRequest request = new FriendApplyRequest();
        request.setFriend_id(friendId);
        request.setStatus(3L);
        ApiRequests.send("personal/friend_relation_result", request, new FriendRelationHandler(this, holder, friendId));
    }

    /**
     * The reply only produces a toast, since the caller changes the row's label and stored status
     * itself.
     */
    void sendFriendAdd(String readtvId) {
        FriendAddRequest request = new FriendAddRequest();
        request.setFriend_id(readtvId);
        ApiRequests.send("personal/friend_add", request, new FriendAddHandler(this));
    }

    /**
     * Turns the status button into grey text with no background, not clickable and only as wide as
     * its label.
     */
    void setDisabledLabel(String label, ContactViewHolder holder) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.statusButton
                .getLayoutParams();
        holder.statusButton.setText(label);
        holder.statusButton.setClickable(false);
        holder.statusButton.setFocusable(false);
        holder.statusButton.setBackgroundResource(0);
        holder.statusButton.setTextColor(Color.parseColor("#999999"));
        lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        holder.statusButton.setLayoutParams(lp);
    }

    private Platform.ShareParams buildShareParams() {
        Wechat.ShareParams sp = new Wechat.ShareParams();
        sp.shareType = 4;
        sp.title = "用悦播遥控你的电视机吧！";
        sp.text = "悦播一款赚钱的手机遥控器！";
        sp.url = "www.app.example";
        sp.imageUrl = "http://img.app.example/logo/L.jpg";
        return sp;
    }

    /**
     * Restores the button look that setDisabledLabel removes, including a fixed 51 dp width,
     * because a reused row may still carry the wrap-content width of a disabled label.
     */
    private void setActionButton(String label, ContactViewHolder holder) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.statusButton
                .getLayoutParams();
        holder.statusButton.setText(label);
        holder.statusButton.setBackgroundResource(R.drawable.button_add);
        holder.statusButton.setTextColor(Color.parseColor("#333333"));
        lp.width = DensityUtil.dip2px(51);
        holder.statusButton.setLayoutParams(lp);
    }

    public void setDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ContactViewHolder holder = (ContactViewHolder) view.getTag();

        // The user's own number, or an empty string if none is stored, is handed on so that the
        // re-query after a click leaves that contact out.
        String phone_num = AppPreferences.getInstance(context).getPhNum("");

        String name = cursor.getString(cursor.getColumnIndex("name"));
        String readtvname = cursor.getString(cursor.getColumnIndex("readtvname"));
        String imgUrl = cursor.getString(cursor.getColumnIndex("imgUrl"));
        holder.name.setText(name);

        if (!StringUtil.isNullOrEmpty(readtvname)) {
            holder.readtvName.setText("悦播:" + readtvname);
        } else {
            holder.readtvName.setText("");
        }

        holder.avatar.setTag(imgUrl);
        // A null or empty URL shows the default head image read directly; otherwise the shared
        // BaseActivity loader fetches the URL with the cached options.
        if (StringUtil.isNullOrEmpty(imgUrl)) {
            holder.avatar.setImageBitmap(BitmapUtil.readBitmap(context, R.drawable.default_user_head_iamge));
        } else {
            BaseActivity.imageLoader.displayImage(imgUrl, holder.avatar, displayOptions);
        }

        int status = cursor.getInt(cursor.getColumnIndex("status"));
        String readtvid = cursor.getString(cursor.getColumnIndex("readtvid"));

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.statusButton
                .getLayoutParams();

        // Labels follow the status table above: 0 invite, 1, 5 and 6 add, 2 and 4 waiting, 3
        // added, 7 accept.
        switch (status) {
            case 0:
                setActionButton("邀请", holder);
                break;
            case 1:
            case 5:
            case 6:
                setActionButton("添加", holder);
                break;
            case 2:
            case 4:
                setDisabledLabel("等待验证", holder);
                break;
            case 3:
                setDisabledLabel("已添加", holder);
                break;
            // Accept has its own red style but the same 51 dp width as the action buttons.
            case 7:
                holder.statusButton.setText("接受");
                holder.statusButton.setBackgroundResource(R.drawable.button_acept_red);
                holder.statusButton.setTextColor(Color.parseColor("#ffffff"));
                lp.width = DensityUtil.dip2px(51);
                holder.statusButton.setLayoutParams(lp);
                break;
        }
        // A new listener is made on every bind so that it carries this row's current status, id
        // and holder.
        holder.statusButton.setOnClickListener(new ContactButtonListener(this, status, readtvid, holder, phone_num));
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // The holder is created once per inflated view and found again through the tag in
        // bindView.
        View view = View.inflate(context, R.layout.item_listview_contacts_add, null);
        view.setTag(new ContactViewHolder(view));
        return view;
    }

    /**
     * Each callback turns its result into a Message for the adapter's handler, with arg1 set to 1
     * for success, 0 for failure and 2 for cancel, arg2 to the action and obj to the platform.
     */
    class ShareActionListener implements PlatformActionListener {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> stringObjectHashMap) {
            //成功
            LogUtil.v("---onComplete");
            Message msg = handler.obtainMessage();
            //成功状态
            msg.arg1 = 1;
            msg.arg2 = action;
            msg.obj = platform;
            handler.sendMessage(msg);

        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            //失败
            try {
                // After an error the platform's account is removed; if that throws, the loading
                // popup is hidden here, and the failure message is still sent.
                ShareSDK.initSDK(context);
                platform.removeAccount();
            } catch (Exception e) {
                PopupMessageHelper.hideLoading();
                e.printStackTrace();
            }
            Message msg = handler.obtainMessage();
            msg.arg1 = 0;
            msg.arg2 = action;
            msg.obj = platform;
            handler.sendMessage(msg);
        }

        @Override
        public void onCancel(Platform platform, int action) {
            LogUtil.v("---onCancel");
            //取消
            Message msg = handler.obtainMessage();
            msg.arg1 = 2;
            msg.arg2 = action;
            msg.obj = platform;
            handler.sendMessage(msg);
        }
    }

    /**
     * 联系人信息容器类
     */
    class ContactViewHolder {
        ImageView avatar;
        TextView name;
        TextView readtvName;
        Button statusButton;

        /**
         * Looks up the four row views once so bindView can reuse them.
         */
        public ContactViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.tv_contact_name);
            readtvName = (TextView) view.findViewById(R.id.tv_contacts_readtvname);
            statusButton = (Button) view.findViewById(R.id.btn_contacts_status);
            avatar = (ImageView) view.findViewById(R.id.iv_contracts_pic);
        }
    }
}
