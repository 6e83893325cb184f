package com.sybelio.dub.api.request;

import com.sybelio.dub.api.response.DataResponse;
import com.sybelio.dub.bean.DubHistoryItem;

import java.util.List;

/**
 * One page of the user's records of one publish state, with the counts of both states.
 */
public class VoiceListApiResponseData extends DataResponse<VoiceListApiResponseData.Data> {
    public static class Data {
        private List<DubHistoryItem> voiceList;
        private int publishedCount;
        private int unpublishedCount;

        public List<DubHistoryItem> getVoiceList() {
            return voiceList;
        }

        public int getPublishedCount() {
            return publishedCount;
        }

        public int getUnpublishedCount() {
            return unpublishedCount;
        }
    }
}
