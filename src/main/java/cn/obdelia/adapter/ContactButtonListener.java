/*
 * Handles a click on a contact row's status button by acting on the status captured when the row
 * was bound. Status 0 starts a share invitation, 1, 5 and 6 send a friend request and mark the row
 * as waiting, and 7 accepts a friend request. Whatever the status, it then re-queries the contacts
 * table and hands the new cursor to the adapter.
 */
package cn.obdelia.adapter;

import android.content.ContentValues;
import android.database.Cursor;
import android.view.View;

class ContactButtonListener implements View.OnClickListener {
// ------------------------------ FIELDS ------------------------------

final ContactsAdapter adapter;
final int status;
final String readtvId;
final ContactsAdapter.ContactViewHolder holder;
final String phoneNum;

// --------------------------- CONSTRUCTORS ---------------------------

ContactButtonListener(ContactsAdapter adapter, int status, String readtvId, ContactsAdapter.ContactViewHolder holder, String phoneNum) {
    this.adapter = adapter;
    this.status = status;
    this.readtvId = readtvId;
    this.holder = holder;
    this.phoneNum = phoneNum;
}

// ------------------------ INTERFACE METHODS ------------------------

// --------------------- Interface View.OnClickListener ---------------------


@Override
public void onClick(View view) {
    ContentValues values = new ContentValues();
    switch (status) {
        case 0:
            adapter.shareToWeChat();
            break;
        case 1:
        case 5:
        case 6:
            adapter.sendFriendAdd(readtvId);
            adapter.setDisabledLabel("等待验证", holder);
            // The row is stored as status 2 at once, without waiting for the server's reply.
            values.put("status", 2);
            adapter.database.update("contacts", values, "readtvid=?", new String[]{readtvId});
            break;
        case 7:
            adapter.respondFriendRequest(Long.parseLong(readtvId), holder);
            break;
    }
    // Statuses 2, 3 and 4 match no case above and only reach this re-query, which leaves out rows
    // with status 0 and the user's own number and sorts by order_status; changeCursor closes the
    // previous cursor.
    Cursor contactsCursor = adapter.database.query("contacts", null, "status!=? and ph_num!=?", new String[]{"0", phoneNum}, null, null, "order_status asc");
    adapter.changeCursor(contactsCursor);
}
}
