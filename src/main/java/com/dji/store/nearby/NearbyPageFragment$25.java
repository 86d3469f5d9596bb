/*
 * Runnable that loads the stored sponsored task map, joined task map and reminded task ids from
 * SharedConfig into the fragment. It then looks for a task to remind about and requests that
 * task's detail. All of this is skipped if the fragment is detached when the runnable runs.
 */
package com.dji.store.nearby;

import com.dji.store.common.SharedConfig;

class NearbyPageFragment$25 implements Runnable {
    final NearbyPageFragment fragment;
    
    NearbyPageFragment$25(NearbyPageFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        if (this.fragment.isAdded()) {
            String sponsorTaskList = SharedConfig.Instance().getSponsorTaskList();
            this.fragment.ownedTaskMap = NearbyPageFragment.parseTaskMap(this.fragment, sponsorTaskList);
            String configValue = SharedConfig.Instance().getParticipantTaskList();
            this.fragment.joinedTaskMap = NearbyPageFragment.parseTaskMap(this.fragment, configValue);
            // The configValue variable is reused to read the third setting.
            configValue = SharedConfig.Instance().getTaskRemindIdList();
            this.fragment.remindedTaskIds = NearbyPageFragment.parseRemindTaskIds(this.fragment, configValue);
            // With neither map holding an entry there is nothing to search, so the search and the
            // request are skipped; the three parsed values are still stored on the fragment.
            if (((this.fragment.ownedTaskMap == null) || (this.fragment.ownedTaskMap.size() == 0)) && ((this.fragment.joinedTaskMap == null) || (this.fragment.joinedTaskMap.size() == 0))) {
                return;
            }
            this.fragment.findRemindTask();
            // Reads remindType and remindTaskId after findRemindTask has run; a zero in either one
            // skips the detail request.
            if ((this.fragment.remindType != 0) && (this.fragment.remindTaskId != 0)) {
                NearbyPageFragment.requestTaskDetail(this.fragment, this.fragment.remindTaskId, this.fragment.remindType);
            }
        }
    }
}
