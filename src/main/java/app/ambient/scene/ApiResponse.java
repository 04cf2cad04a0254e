package app.ambient.scene;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ApiResponse {
    @SerializedName("status")
    public int status;
    @SerializedName("error")
    public String error;
    /**
     * Null when the reply has no "data" object, so check it before reading the nested models.
     */
    @SerializedName("data")
    public ResponseData data;
    @SerializedName("errcode")
    public int errcode;

    public void setError(String error) {
        this.error = error;
    }

    public String getError() {
        return this.error;
    }

    public ResponseData getData() {
        return this.data;
    }

    public int getStatus() {
        return this.status;
    }

    /**
     * Parses a JSON array of replies. The anonymous TypeToken keeps the element type at runtime,
     * so Gson builds ApiResponse objects rather than generic maps. The raw List cast only bridges
     * the generic types. A null or empty string returns null, not an empty list, and malformed
     * JSON throws JsonSyntaxException. Each call builds a new Gson.
     */
    public static List<ApiResponse> parseList(String str) {
        return (List) new Gson().fromJson(str, new TypeToken<ArrayList<ApiResponse>>() {
        }.getType());
    }

    public void setData(ResponseData responseData) {
        this.data = responseData;
    }

    public void setErrcode(int i) {
        this.errcode = i;
    }

    public void setStatus(int i) {
        this.status = i;
    }

    public int getErrcode() {
        return this.errcode;
    }

    /**
     * Payload of a reply. Brand, earphone and common are each null when their key is absent, so
     * each needs its own null check.
     */
    public static class ResponseData {
        @SerializedName("brand")
        public BrandInfo brand;
        @SerializedName("earphone")
        public EarphoneModel earphone;
        @SerializedName("common")
        public CommonModel common;

        /**
         * Parses the same way as ApiResponse.parseList and also returns null for null or empty
         * input. The other parseList methods below follow this pattern.
         */
        public static List<ResponseData> parseList(String str) {
            return (List) new Gson().fromJson(str, new TypeToken<ArrayList<ResponseData>>() {
            }.getType());
        }

        public CommonModel getCommon() {
            return this.common;
        }

        public EarphoneModel getEarphone() {
            return this.earphone;
        }

        public BrandInfo getBrand() {
            return this.brand;
        }

        public void setBrand(BrandInfo brandInfo) {
            this.brand = brandInfo;
        }

        public void setEarphone(EarphoneModel earphoneModel) {
            this.earphone = earphoneModel;
        }

        public void setCommon(CommonModel commonModel) {
            this.common = commonModel;
        }

        /**
         * Brand entry. brand_id and model_count read as 0 when absent. flag is stored as the raw
         * int, and nothing here gives its values a meaning.
         */
        public static class BrandInfo {
            @SerializedName("model_count")
            public int modelCount;
            @SerializedName("brand")
            public String brand;
            @SerializedName("brand_id")
            public int brandId;
            @SerializedName("logo")
            public String logo;
            @SerializedName("flag")
            public int flag;

            public static List<BrandInfo> parseList(String str) {
                return (List) new Gson().fromJson(str, new TypeToken<ArrayList<BrandInfo>>() {
                }.getType());
            }

            public String getBrand() {
                return this.brand;
            }

            public int getBrandId() {
                return this.brandId;
            }

            public String getLogo() {
                return this.logo;
            }

            public int getModelCount() {
                return this.modelCount;
            }

            public void setBrand(String str) {
                this.brand = str;
            }

            public void setLogo(String str) {
                this.logo = str;
            }

            public void setBrandId(int i) {
                this.brandId = i;
            }

            public void setFlag(int i) {
                this.flag = i;
            }

            public void setModelCount(int i) {
                this.modelCount = i;
            }

            public int getFlag() {
                return this.flag;
            }
        }

        /**
         * Model entry under "common". is_unlocked and is_recommend arrive as ints and are stored
         * unchanged. This class has no boolean view of them, unlike EarphoneModel.isShowPic.
         */
        public static class CommonModel {
            @SerializedName("is_unlocked")
            public int unlocked;
            @SerializedName("available_sound_count")
            public int availableSoundCount;
            @SerializedName("model")
            public String model;
            @SerializedName("is_recommend")
            public int recommend;
            @SerializedName("comment_id")
            public String commentId;
            @SerializedName("model_icon")
            public String modelIcon;
            /**
             * Null when the model has no "sound" object.
             */
            @SerializedName("sound")
            public CommonSound sound;
            @SerializedName("model_id")
            public int modelId;
            @SerializedName("comment_count")
            public int commentCount;
            @SerializedName("banner_url")
            public String bannerUrl;
            @SerializedName("banner_target")
            public String bannerTarget;

            public static List<CommonModel> parseList(String str) {
                return (List) new Gson().fromJson(str, new TypeToken<ArrayList<CommonModel>>() {
                }.getType());
            }

            public int getAvailableSoundCount() {
                return this.availableSoundCount;
            }

            public void setCommentCount(int i) {
                this.commentCount = i;
            }

            public void setRecommend(int i) {
                this.recommend = i;
            }

            public void setUnlocked(int i) {
                this.unlocked = i;
            }

            public String getCommentId() {
                return this.commentId;
            }

            public int getUnlocked() {
                return this.unlocked;
            }

            public String getModel() {
                return this.model;
            }

            public String getModelIcon() {
                return this.modelIcon;
            }

            public int getModelId() {
                return this.modelId;
            }

            public CommonSound getSound() {
                return this.sound;
            }

            public void setAvailableSoundCount(int i) {
                this.availableSoundCount = i;
            }

            public void setBannerUrl(String str) {
                this.bannerUrl = str;
            }

            public void setCommentId(String str) {
                this.commentId = str;
            }

            public void setModel(String str) {
                this.model = str;
            }

            public void setModelIcon(String str) {
                this.modelIcon = str;
            }

            public void setSound(CommonSound commonSound) {
                this.sound = commonSound;
            }

            public String getBannerTarget() {
                return this.bannerTarget;
            }

            public String getBannerUrl() {
                return this.bannerUrl;
            }

            public int getCommentCount() {
                return this.commentCount;
            }

            public void setModelId(int i) {
                this.modelId = i;
            }

            public void setBannerTarget(String str) {
                this.bannerTarget = str;
            }

            public int getRecommend() {
                return this.recommend;
            }

            /**
             * Sound entry. It has the same JSON keys as EarphoneSound but is a separate class, so
             * a key change must be made in both. soundBk and vpfBk are null, not empty, when their
             * keys are absent.
             */
            public static class CommonSound {
                @SerializedName("sound_bk")
                public List<String> soundBk;
                @SerializedName("id")
                public int id;
                @SerializedName("sound")
                public String sound;
                @SerializedName("name")
                public String name;
                @SerializedName("vpf")
                public String vpf;
                @SerializedName("vpf_bk")
                public List<String> vpfBk;

                public static List<CommonSound> parseList(String str) {
                    return (List) new Gson().fromJson(str, new TypeToken<ArrayList<CommonSound>>() {
                    }.getType());
                }

                public void setSoundBk(List<String> list) {
                    this.soundBk = list;
                }

                public void setSound(String str) {
                    this.sound = str;
                }

                public String getSound() {
                    return this.sound;
                }

                public String getVpf() {
                    return this.vpf;
                }

                public List<String> getVpfBk() {
                    return this.vpfBk;
                }

                public int getId() {
                    return this.id;
                }

                public String getName() {
                    return this.name;
                }

                public void setVpf(String str) {
                    this.vpf = str;
                }

                public void setId(int i) {
                    this.id = i;
                }

                public void setVpfBk(List<String> list) {
                    this.vpfBk = list;
                }

                public void setName(String str) {
                    this.name = str;
                }

                public List<String> getSoundBk() {
                    return this.soundBk;
                }
            }
        }

        public static class EarphoneModel {
            @SerializedName("is_unlocked")
            public int unlocked;
            @SerializedName("is_show_pic")
            public int showPic;
            @SerializedName("promote_pic_url")
            public String promotePicUrl;
            @SerializedName("available_sound_count")
            public int availableSoundCount;
            @SerializedName("model")
            public String model;
            @SerializedName("is_recommend")
            public int recommend;
            @SerializedName("comment_id")
            public String commentId;
            @SerializedName("model_icon")
            public String modelIcon;
            @SerializedName("sound")
            public EarphoneSound sound;
            @SerializedName("model_id")
            public int modelId;
            @SerializedName("comment_count")
            public int commentCount;
            @SerializedName("banner_url")
            public String bannerUrl;
            @SerializedName("banner_target")
            public String bannerTarget;

            public static List<EarphoneModel> parseList(String str) {
                return (List) new Gson().fromJson(str, new TypeToken<ArrayList<EarphoneModel>>() {
                }.getType());
            }

            public int getAvailableSoundCount() {
                return this.availableSoundCount;
            }

            public void setCommentCount(int i) {
                this.commentCount = i;
            }

            public void setRecommend(int i) {
                this.recommend = i;
            }

            public void setShowPic(int i) {
                this.showPic = i;
            }

            public void setUnlocked(int i) {
                this.unlocked = i;
            }

            public void setPromotePicUrl(String str) {
                this.promotePicUrl = str;
            }

            public String getModel() {
                return this.model;
            }

            public String getModelIcon() {
                return this.modelIcon;
            }

            public int getModelId() {
                return this.modelId;
            }

            public String getPromotePicUrl() {
                return this.promotePicUrl;
            }

            public EarphoneSound getSound() {
                return this.sound;
            }

            /**
             * Only exactly 1 counts as shown. A missing key (read as 0), 0, or any other number
             * such as 2 gives false.
             */
            public boolean isShowPic() {
                return this.showPic == 1;
            }

            public void setAvailableSoundCount(int i) {
                this.availableSoundCount = i;
            }

            public void setBannerUrl(String str) {
                this.bannerUrl = str;
            }

            public void setCommentId(String str) {
                this.commentId = str;
            }

            public void setModel(String str) {
                this.model = str;
            }

            public String getCommentId() {
                return this.commentId;
            }

            public int getRecommend() {
                return this.recommend;
            }

            public void setSound(EarphoneSound earphoneSound) {
                this.sound = earphoneSound;
            }

            public String getBannerTarget() {
                return this.bannerTarget;
            }

            public String getBannerUrl() {
                return this.bannerUrl;
            }

            public int getCommentCount() {
                return this.commentCount;
            }

            public void setModelIcon(String str) {
                this.modelIcon = str;
            }

            public void setModelId(int i) {
                this.modelId = i;
            }

            public void setBannerTarget(String str) {
                this.bannerTarget = str;
            }

            public int getUnlocked() {
                return this.unlocked;
            }

            /**
             * Same keys as CommonSound. The list fields stay null when their keys are absent.
             */
            public static class EarphoneSound {
                @SerializedName("sound_bk")
                public List<String> soundBk;
                @SerializedName("id")
                public int id;
                @SerializedName("sound")
                public String sound;
                @SerializedName("name")
                public String name;
                @SerializedName("vpf")
                public String vpf;
                @SerializedName("vpf_bk")
                public List<String> vpfBk;

                public static List<EarphoneSound> parseList(String str) {
                    return (List) new Gson().fromJson(str, new TypeToken<ArrayList<EarphoneSound>>() {
                    }.getType());
                }

                public void setSoundBk(List<String> list) {
                    this.soundBk = list;
                }

                public void setSound(String str) {
                    this.sound = str;
                }

                public String getSound() {
                    return this.sound;
                }

                public String getVpf() {
                    return this.vpf;
                }

                public List<String> getVpfBk() {
                    return this.vpfBk;
                }

                public int getId() {
                    return this.id;
                }

                public String getName() {
                    return this.name;
                }

                public void setVpf(String str) {
                    this.vpf = str;
                }

                public void setId(int i) {
                    this.id = i;
                }

                public void setVpfBk(List<String> list) {
                    this.vpfBk = list;
                }

                public void setName(String str) {
                    this.name = str;
                }

                public List<String> getSoundBk() {
                    return this.soundBk;
                }
            }
        }
    }
}
