/*
 * Runs once the STB list has loaded. When the client's bound list is non-empty and the response
 * includes "shanghai", it finds the shanghai boxes whose account is missing from the filter's box
 * names. It asks the server, without a callback, to delete their bindings, removes them from the
 * client's list, and hands the trimmed list to the parent's handleStbList. When the condition
 * fails, handleStbList is not called from here.
 */
package cn.obdelia.remote;

import cn.obdelia.common.net.BindedSTBDeviceResponse;
import cn.obdelia.common.net.BindedTvResponse;

import java.util.ArrayList;
import java.util.List;

import totem.util.LogUtil;
import totem.util.StringUtil;

class StbCleanupTask implements RemoteController.StbListLoadedListener{
        final RemoteClient2.HttpResultListener parent;
        final BindedSTBDeviceResponse response;
        final StbRemoteController filter;
        
        StbCleanupTask(RemoteClient2.HttpResultListener parent, BindedSTBDeviceResponse responseStbList, StbRemoteController filter){
            this.parent = parent;
            this.response = responseStbList;
            this.filter = filter;
        }

        @Override
        public void onLoaded() {
            if (parent.client.stbList.size() > 0 && response.isIncludeShanghai()) {
                ArrayList<String> listStbName = filter.getStbNames(); // 盒子名称
                List<Integer> listSId = new ArrayList<Integer>();
                StringBuffer stbTemp = new StringBuffer();
                // Overwritten by each shanghai box visited, so the delete call uses the area id of
                // the last shanghai box in the list.
                String areaId = null;
                // 遍历所有绑定盒子,过滤不在盒子名称列表中的shanghai盒子
                for (int i = 0; i < parent.client.stbList.size(); i++) {
                    BindedTvResponse bindStbResponse = parent.client.stbList.get(i);
                    if ("shanghai".equals(bindStbResponse.getAreaType())) {
                        String tempName = bindStbResponse.getStbAccount(); // 绑定盒子名称
                        areaId = bindStbResponse.getStbAreaId();
                        if (!listStbName.contains(tempName)) {
                            listSId.add(i);
                            // Each id is followed by a comma, so two stale boxes give "a,b," with
                            // a trailing comma.
                            stbTemp.append(parent.client.stbList
                                    .get(i).getStbUserId()
                                    + ",");
                            LogUtil.e("deleteStbId", stbTemp.toString());
                        }
                    }
                }
                // 通知服务器删除这些盒子绑定
                if (!StringUtil.isNullOrEmpty(stbTemp.toString())) {
                    // The uid is read with default -1, so a missing uid is sent as "-1".
                    RemoteClient2.sdk.deleteTvNoCallBack(
                            ""
                                    + parent.client.userConfig
                                            .getUid(-1), stbTemp
                                    .toString(), areaId);
                }
                //从stbList中移除已经删除的盒子，从后往前移除以免下标错位
                for (int i = listSId.size() - 1; i >= 0; i--) {
                    int j = listSId.get(i);
                    if(j < parent.client.stbList.size()){
                        // remove(Object) drops the first element equal to the entry at j.
                        parent.client.stbList.remove(parent.client.stbList.get(j));
                    }
                }
                parent.handleStbList(response, parent.client.stbList);
            }
        }
        
    }
