/*
 * An abstract BaseAdapter for flat program lists that callers can read, replace or extend.
 * OnDemandVodAdapter and VerticalVodAdapter lay the same flat list out two or three per row.
 */
package cn.obdelia.adapter;

import android.widget.BaseAdapter;

import cn.obdelia.datamodel.VodProgram;

import java.util.List;

public abstract class VodProgramAdapter extends BaseAdapter {

    public abstract List<VodProgram> getPrograms();
    public abstract void setPrograms(List<VodProgram> programs);
    public abstract void addPrograms(List<VodProgram> programs);
    
}
