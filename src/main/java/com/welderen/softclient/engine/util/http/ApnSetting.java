/*
 * Manages the device's APN table through the Android telephony carriers provider. It can insert
 * three fixed records or caller-supplied ones, delete every row, read all rows or the preferred
 * one into DataInterfaceList trees, and choose the preferred row by writing its _id as apn_id.
 * Reads go through readAPN, and matching goes through compareApn, which looks only at the apn
 * column. get3GPID searches mDataInterfaceList, so getDefaultType or is3GWAP must run before it.
 */
package com.welderen.softclient.engine.util.http;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.welderen.softclient.engine.util.container.DataEntity;
import com.welderen.softclient.engine.util.container.DataInterface;
import com.welderen.softclient.engine.util.container.DataInterfaceList;

public class ApnSetting {
    /**
     * The first URI covers every carrier row and is used for inserts, deletes and full reads. The
     * second covers the single preferred APN and is used both to read it and, through an apn_id
     * update, to change it.
     */
    private final String URI_ALL_APN = "content://telephony/carriers";
    private final String URI_CURRENT_APN = "content://telephony/carriers/preferapn";
    /**
     * These are the codes compareApn returns. A row that matches neither template gives -1.
     */
    private final int APN_TYPE_3GWAP = 0;
    private final int APN_TYPE_3GNET = 1;
    /**
     * Every field of a template is written on insert, but only its apn value is used for matching.
     */
    private final DataInterface apnWapData = DataEntity.newInstance()
            .put("name", "中国联通3GWAP设置")
            .put("apn", "3gwap")
            .put("mcc", "460")
            .put("mnc", "01")
            .put("numeric", "46001")
            .put("proxy", "10.0.0.172")
            .put("port", "80")
            .put("type", "default");

    private final DataInterface apnNetData = DataEntity.newInstance()
            .put("name", "中国联通3GNET设置")
            .put("apn", "3gnet")
            .put("mcc", "460")
            .put("mnc", "01")
            .put("numeric", "46001")
            .put("type", "default");

	/**
	 * This record has the same apn value as the WAP template, so compareApn classes an inserted
	 * MMS row as 3GWAP. addAPN tells the two apart by type.
	 */
	private final DataInterface apnMsgData = DataEntity.newInstance()
	  		   .put("name", "中国联通3G彩信设置")
	  		   .put("apn", "3gwap")
	  		   .put("mcc", "460")
	  		   .put("mnc", "01")
	  		   .put("numeric", "46001")
	  		   .put("mmsproxy", "10.0.0.172")
	  		   .put("mmsport", "mmsport")
	  		   .put("proxy", "10.0.0.172")
	  		   .put("port", "80")
	  		   .put("type", "mms")
	  		   .put("mmsc", "http://mmsc.myuni.com.cn");
	  		   
    private final String ID = "_id";
    /**
     * getDefaultType and is3GWAP fill this list and get3GPID searches it. It is null until one of
     * them has run.
     */
    private DataInterfaceList mDataInterfaceList = null;
    /**
     * Only addAPN sets this, to the three templates it inserts. getAllType returns it as it is.
     */
    private DataInterfaceList dataInterfaceList = null;
    private Context mContext = null;
    /**
     * With the value 2, addAPN returns the WAP row's id and is3GWAP accepts only a 3gwap
     * preference. With any other value, addAPN returns the NET row's id.
     */
    private int mConnectType = 0;

    public ApnSetting(Context context, int connectType){
        mContext = context;
        this.mConnectType = connectType;
    }

    public String STR_3GWAP = "3gwap";
    public String STR_3GNET = "3gnet";

    /**
     * The WAP template is checked first, so any row whose apn is 3gwap gives 0, MMS rows included.
     * Null input or an unmatched apn gives -1.
     */
    private int compareApn(DataInterface dataEntity) {
        if (dataEntity != null) {
            if (getConditional(apnWapData, dataEntity)) {
                return APN_TYPE_3GWAP;
            } else if (getConditional(apnNetData, dataEntity)) {
                return APN_TYPE_3GNET;
            }
        }

        return -1;
    }

    /**
     * This is case-sensitive equality on the apn column alone. data1 is always one of the
     * templates.
     */
    private boolean getConditional(DataInterface data1, DataInterface data2) {
        return data1.getString("apn").equals(data2.getString("apn"));
    }

    private void readAPN(DataInterfaceList dataInterfaceList, String sql) {
        //content://telephony/carriers/preferapn
        //content://telephony/carriers
        Uri uri = Uri.parse(sql);
        Cursor c = mContext.getContentResolver().query(uri, null, null, null, null);
        try {
            if (c != null) {
                String[] fields = c.getColumnNames();
                DataInterface data = null;
                // moveToFirst starts at the first row, and the moveToNext at the end of each pass
                // advances. An empty cursor is already after the last row, so nothing is added.
                for (c.moveToFirst(); !c.isAfterLast(); ) {
                    data = dataInterfaceList.getDataEntity();
                    for (String field : fields) {
                        // Null columns are left out of the entity.
                        if (c.getString(c.getColumnIndex(field)) != null) {
                            data.put(field, c.getString(c.getColumnIndex(field)));
                        }
                    }
                    c.moveToNext();
                }
            }
        } catch (Exception ex) {

        } finally {
            // Rows copied before an exception stay in the list, and the cursor is closed on either
            // path.
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Inserts the three templates in order and returns the new _id of the row that fits the
     * connect type. That is the non-MMS 3gwap row for type 2 and the 3gnet row otherwise, or null
     * if that insert failed. The preferred APN is not changed here.
     */
    public String addAPN() {
        dataInterfaceList = new DataInterfaceList();
        dataInterfaceList.add(apnWapData);
        dataInterfaceList.add(apnNetData);
        dataInterfaceList.add(apnMsgData);

        System.out.println(" Add APN !!!");

        ContentResolver cr = mContext.getContentResolver();
        Uri newRow;
        Cursor c;
        String apnID = null;
        for (DataInterface dataEntity : dataInterfaceList) {
            newRow = cr.insert(Uri.parse(URI_ALL_APN), dataEntity.toContentValues());
            c = null;
            // Example with type 2: the WAP row matches. The NET row fails the apn test and the MMS
            // row fails the type test, so the WAP row's id is kept.
            if (newRow != null && ((2 == mConnectType && dataEntity.get("apn").equals("3gwap")
                    && !"mms".equals(dataEntity.get("type")))
                    || (2 != mConnectType && dataEntity.get("apn").equals("3gnet")))) {
                // The new row is read back through its own URI to get its numeric _id.
                c = cr.query(newRow, null, null, null, null);
                int idIndex = c.getColumnIndex(ID);
                c.moveToFirst();
                apnID = String.valueOf(c.getLong(idIndex));
            }
            if (c != null) {
                c.close();
            }
        }

        return apnID;
    }

    /**
     * With no selection, every row in the carriers table is removed.
     */
    public void deleteApn() {
        System.out.println(" Delete ALL APN !!!");
        ContentResolver cr = mContext.getContentResolver();
        cr.delete(Uri.parse(URI_ALL_APN), null, null);
    }

    public String get3GPID() {
        String ID = null;

        for (int i = 0; i < mDataInterfaceList.size(); i++) {
            DataInterface dataInterface = mDataInterfaceList.get(i);
            if (compareApn(dataInterface) == APN_TYPE_3GWAP) {
                ID = dataInterface.getString("_id");
                break;
            }
        }

        return ID;
    }

    /**
     * Runs the same search as get3GPID, but on a fresh read of all rows. An MMS row with apn 3gwap
     * that comes first is returned in place of the WAP row.
     */
    public String get3GWapApn() {
        String ID = null;
        DataInterfaceList dataInterfaceList = getAllApn();
        for (int i = 0; i < dataInterfaceList.size(); i++) {
            DataInterface dataInterface = dataInterfaceList.get(i);
            if (compareApn(dataInterface) == APN_TYPE_3GWAP) {
                ID = dataInterface.getString("_id");
                break;
            }
        }
        return ID;
    }

    public DataInterfaceList getAllApn() {
        DataInterfaceList dataInterfaceList = new DataInterfaceList();
        dataInterfaceList = DataInterfaceList.getRootNode(DataEntity.newInstance("apn"));
        readAPN(dataInterfaceList, URI_ALL_APN);
        return dataInterfaceList;
    }

    public DataInterfaceList getAllType() {
        return dataInterfaceList;
    }

    /**
     * Rereads all rows into mDataInterfaceList, replacing the list that get3GPID searches.
     */
    public DataInterfaceList getDefaultType() {
        mDataInterfaceList = DataInterfaceList.getRootNode(DataEntity.newInstance("apn"));
        readAPN(mDataInterfaceList, URI_ALL_APN);
        return mDataInterfaceList;
    }

    public boolean is3GWAP() {
        mDataInterfaceList = DataInterfaceList.getRootNode(DataEntity.newInstance("apn"));
        readAPN(mDataInterfaceList, URI_CURRENT_APN);
        DataInterface dataEntity = null;

        // A preferred row is taken only from a list of exactly two entries, at index 1. Any other
        // size passes null to compareApn, which gives -1 and so false.
        if (mDataInterfaceList.size() == 2) {
            dataEntity = mDataInterfaceList.get(1);
        }
        int apn = compareApn(dataEntity);

        // With type 2, only a 3gwap preference gives true. With any other type, a 3gwap or 3gnet
        // preference does. Example: with type 1 and a preferred apn of 3gnet, compareApn gives 1,
        // which is at least 0, so the result is true.
        return apn >= 0 ? ((2 != mConnectType || apn == APN_TYPE_3GWAP) ? true : false)
                : false;
    }

    /**
     * Makes the same test as is3GWAP, but on a local list, so mDataInterfaceList is left
     * untouched.
     */
    public boolean isDefault3GWap() {
        Log.i("isDefault3GWap", "................");
        DataInterfaceList dataInterfaceList =
                DataInterfaceList.getRootNode(DataEntity.newInstance("apn"));
        readAPN(dataInterfaceList, URI_CURRENT_APN);

        DataInterface dataEntity = null;

        if (dataInterfaceList.size() == 2) {
            dataEntity = dataInterfaceList.get(1);
        }
        int apn = compareApn(dataEntity);

        return apn >= 0
                ? ((2 != mConnectType || apn == APN_TYPE_3GWAP) ? true : false)
                : false;
    }

    /**
     * Writing apn_id to the preferred-APN URI makes the carrier row with that _id the preferred
     * one.
     */
    public void setAPN(String apnIndex) {
        System.out.println(" Set the default apn :" + apnIndex + " !!!");
        ContentResolver cr = mContext.getContentResolver();
        ContentValues cv = new ContentValues();
        cv.put("apn_id", apnIndex);
        cr.update(Uri.parse(URI_CURRENT_APN), cv, null, null);
    }

    /**
     * Inserts every non-empty entity and then makes the last inserted 3gnet row preferred. The
     * preferred APN is left as it was when no 3gnet row was inserted.
     */
    public void setDefaultApn(DataInterfaceList dataInterfaceList) {
        ContentResolver cr = mContext.getContentResolver();

        Uri newRow;
        Cursor c;
        String apnID = null;
        for (DataInterface dataEntity : dataInterfaceList) {
            // Null and empty entities are skipped without an insert.
            if (dataEntity != null && dataEntity.getSize() > 0) {
                newRow = cr.insert(Uri.parse(URI_ALL_APN), dataEntity.toContentValues());
                c = null;
                if (newRow != null && dataEntity.get("apn").equals("3gnet")) {
                    c = cr.query(newRow, null, null, null, null);
                    int idIndex = c.getColumnIndex(ID);
                    c.moveToFirst();
                    apnID = String.valueOf(c.getLong(idIndex));
                }
                if (c != null) {
                    c.close();
                }
            }
        }
        if (apnID != null) {
            setAPN(apnID);
        }
    }

    /**
     * Makes the first row whose apn equals the lower-cased name and whose current column is 1 the
     * preferred one, and returns 1. Returns 0 when no row matches or the query gives no cursor.
     * Example: "3GNET" is searched for as "3gnet".
     */
    public int updateCurrentAPN(String apnName) {
        ContentResolver cr = mContext.getContentResolver();

        Cursor c = cr.query(
                Uri.parse("content://telephony/carriers"),
                null,
                " apn = ? and current = 1",
                new String[]{apnName.toLowerCase()}, null);
        String id = null;

        if (c != null && c.moveToFirst()) {
            id = c.getString(c.getColumnIndex(ID));
        }
        if (c != null) {
            c.close();
        }
        if (id != null) {
            ContentValues cv = new ContentValues();
            cv.put("apn_id", id);
            cr.update(Uri.parse(URI_CURRENT_APN), cv, null, null);
            return 1;
        }

        return 0;
    }


}
