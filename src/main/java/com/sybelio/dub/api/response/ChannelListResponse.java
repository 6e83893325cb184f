package com.sybelio.dub.api.response;

import com.sybelio.dub.bean.ChannelCategoryBean;

import java.util.List;

/**
 * The channels of the home grid.
 */
public class ChannelListResponse extends DataResponse<ChannelListResponse.Data> {
    public static class Data {
        private List<ChannelCategoryBean> categories;

        public List<ChannelCategoryBean> getCategories() {
            return categories;
        }
    }
}
