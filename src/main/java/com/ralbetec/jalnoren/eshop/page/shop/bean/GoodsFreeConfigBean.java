package com.ralbetec.jalnoren.eshop.page.shop.bean;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Free-use settings for goods. freeConfig is a JSON array of FreeConfigBean that gets parsed into
 * freeConfigList.
 */
public class GoodsFreeConfigBean {

    private int freeType; //1试用  0限时免费
    private long startDate;
    private long endDate;
    private int userTag; //1非会员 2会员 0 不限

    @SerializedName("freeConfigValue")
    private String freeConfig;  //免费配置 FreeConfigBean

    private List<FreeConfigBean> freeConfigList;

    public @interface FREE_TYPE {
        int FREE_TYPE_FREE = 0;
        int FREE_TYPE_TRY = 1;
    }

    public @interface USER_TAG {
        int TAG_ALL = 0;
        int TAG_NOT_MEMBER = 1;
        int TAG_MEMBER = 2;
    }

    public static class FreeConfigBean {
        @SerializedName("DemosType") private String demosType;
        @SerializedName("UnlockTimesType") private int unLockTimeType;

        //可以试用的次数
        @SerializedName("UnlockTimes") private long unlockTimes;

        @SerializedName("ExchangeAmount")
        private int exchangeAmount;

        @SerializedName("MaxFreePlay") private int maxFreePlay;

        //排序
        @SerializedName("SortIndex")
        private int sortIndex;

        public String getDemosType() {
            return demosType;
        }

        public int getExchangeAmount() {
            return exchangeAmount;
        }

        /**
         * 试用类型
         */
        public int getFreeType() {
            // demosType must be set, because a switch on a null String throws
            // NullPointerException. Any value other than "1", "2" or "3" maps to -1.
            switch (demosType) {
                case "1":
                    return 1;
                case "2":
                    return 2;
                case "3":
                    return 3;
            }

            return -1;
        }

        public int getMaxFreePlay() {
            return maxFreePlay;
        }

        public int getSortIndex() {
            return sortIndex;
        }

        public int getUnLockTimeType() {
            return unLockTimeType;
        }

        /**
         * 可以试用的次数
         */
        public long getUnlockTimes() {
            return unlockTimes;
        }

        public void setDemosType(String demosType) {
            this.demosType = demosType;
        }

        public void setExchangeAmount(int exchangeAmount) {
            this.exchangeAmount = exchangeAmount;
        }

        public void setMaxFreePlay(int maxFreePlay) {
            this.maxFreePlay = maxFreePlay;
        }

        public void setSortIndex(int sortIndex) {
            this.sortIndex = sortIndex;
        }

        public void setUnLockTimeType(int unLockTimeType) {
            this.unLockTimeType = unLockTimeType;
        }

        public void setUnlockTimes(long unlockTimes) {
            this.unlockTimes = unlockTimes;
        }

    }

    public long getEndDate() {
        return endDate;
    }

    public String getFreeConfig() {
        return freeConfig;
    }

    /**
     * Parses freeConfig again on every call and replaces the cached list. An empty or null
     * freeConfig returns a new empty list and leaves the cache as it was. A parse failure yields
     * an empty list.
     */
    public List<FreeConfigBean> getFreeConfigList() {
        if (TextUtils.isEmpty(freeConfig)) {
            return new ArrayList<>();
        }

        try {
            freeConfigList = JsonUtil.fromJson(freeConfig, new TypeToken<ArrayList<FreeConfigBean>>() {
            }.getType());
            Collections.sort(freeConfigList, new Comparator<FreeConfigBean>() {
                @Override
                public int compare(FreeConfigBean o1, FreeConfigBean o2) {
                    // Ascending sortIndex, as setFreeConfigList sorts, so getFreeConfig(int)
                    // meets the lowest-sortIndex match first either way.
                    return o1.getSortIndex() - o2.getSortIndex();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            freeConfigList = new ArrayList<>();
        }

        return freeConfigList;
    }

    public int getFreeType() {
        return freeType;
    }

    public long getStartDate() {
        return startDate;
    }

    public int getUserTag() {
        return userTag;
    }

    public boolean isFreeTry() {
        return freeType == FREE_TYPE.FREE_TYPE_TRY;
    }

    public boolean isLimitFree() {
        return freeType == FREE_TYPE.FREE_TYPE_FREE;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    /**
     * Parses at once and caches the entries in ascending sortIndex order. A JSON parse failure
     * leaves an empty list instead of throwing.
     */
    public void setFreeConfig(String freeConfig) {
        this.freeConfig = freeConfig;

        EshopLogUtil.e("setFreeConfig", freeConfig);
        try {
            freeConfigList = JsonUtil.fromJson(this.freeConfig, new TypeToken<ArrayList<FreeConfigBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            freeConfigList = new ArrayList<>();
        }
        setFreeConfigList(freeConfigList);
    }

    private void setFreeConfigList(List<FreeConfigBean> setFreeConfigList) {
        EshopLogUtil.e("setFreeConfigValue", JsonUtil.toJson(setFreeConfigList));
        // Sorts the given list in place, so the caller's list is reordered too.
        Collections.sort(setFreeConfigList, new Comparator<FreeConfigBean>() {
            @Override
            public int compare(FreeConfigBean o1, FreeConfigBean o2) {
                return o1.getSortIndex() - o2.getSortIndex();
            }
        });
        freeConfigList = setFreeConfigList;
    }

    public void setFreeType(int freeType) {
        this.freeType = freeType;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public void setUserTag(int userTag) {
        this.userTag = userTag;
    }


    /**
     * Returns the first entry in the current cached order whose demosType maps to type. It returns
     * null when nothing is cached or nothing matches. Passing -1 matches entries with an
     * unrecognised demosType.
     */
    @Nullable
    public FreeConfigBean getFreeConfig(int type) {
        if (freeConfigList == null) {
            return null;
        }
        for (FreeConfigBean bean : freeConfigList) {
            if (bean.getFreeType() == type) {
                return bean;
            }
        }

        return null;
    }

}
