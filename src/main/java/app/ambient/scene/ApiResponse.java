/*
 * Models a JSON reply for Gson. The reply has a top-level status, error text, errcode and a data
 * object, which holds a brand block, an earphone model block and a common model block; each model
 * block may carry one sound entry. Gson fills the public fields by reflection through their
 * @SerializedName keys, so a field can be renamed freely but each annotation string must match the
 * JSON key exactly. Every class here has a static parseList that turns a JSON array into a list of
 * that class. The getters and setters read and write the fields directly, with no checks.
 */
package app.ambient.scene;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * There is no explicit constructor, so any key missing from the JSON leaves its field at the Java
 * default: 0 for status and errcode, null for error and data.
 */
public class ApiResponse {
    /**
     * status and errcode are separate numbers that this class neither checks nor combines, so each
     * caller decides which one marks a failure.
     */
    @SerializedName("status")
    public int status;
    @SerializedName("error")
    public String error;
    /**
     * data is null when the key is absent or holds JSON null, so check it before reading brand,
     * earphone or common.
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
     * so Gson builds ApiResponse objects rather than generic maps. A null or empty string returns
     * null, not an empty list, and malformed JSON throws JsonSyntaxException. Each call builds a
     * new Gson.
     */
    public static List<ApiResponse> parseList(String json) {
        return new Gson().fromJson(json, new TypeToken<ArrayList<ApiResponse>>() {
        }.getType());
    }

    /**
     * Replaces whatever Gson parsed with the given object as is; null is accepted.
     */
    public void setData(ResponseData data) {
        this.data = data;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getErrcode() {
        return this.errcode;
    }

    /**
     * The three blocks are independent and optional, so a reply may carry any mix of them, and
     * each absent one is null.
     */
    public static class ResponseData {
        @SerializedName("brand")
        public BrandInfo brand;
        @SerializedName("earphone")
        public EarphoneModel earphone;
        @SerializedName("common")
        public CommonModel common;

        /**
         * Parses a top-level array of data objects, for example "[{}]" gives a list of one
         * ResponseData whose brand, earphone and common are all null.
         */
        public static List<ResponseData> parseList(String json) {
            return new Gson().fromJson(json, new TypeToken<ArrayList<ResponseData>>() {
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

        public void setBrand(BrandInfo brand) {
            this.brand = brand;
        }

        public void setEarphone(EarphoneModel earphone) {
            this.earphone = earphone;
        }

        public void setCommon(CommonModel common) {
            this.common = common;
        }

        /**
         * model_count, brand_id and flag map to int fields, so a value with a fraction such as 1.5
         * makes parsing fail with JsonSyntaxException instead of being rounded.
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
            /**
             * flag stays a raw int with no accessor that turns it into a boolean, unlike
             * EarphoneModel.isShowPic.
             */
            @SerializedName("flag")
            public int flag;

            /**
             * Parses JSON whose top level is an array of brand objects, not a full reply.
             */
            public static List<BrandInfo> parseList(String json) {
                return new Gson().fromJson(json, new TypeToken<ArrayList<BrandInfo>>() {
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

            public void setBrand(String brand) {
                this.brand = brand;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setBrandId(int brandId) {
                this.brandId = brandId;
            }

            public void setFlag(int flag) {
                this.flag = flag;
            }

            public void setModelCount(int modelCount) {
                this.modelCount = modelCount;
            }

            public int getFlag() {
                return this.flag;
            }
        }

        /**
         * Uses eleven of EarphoneModel's thirteen keys but is a separate class, so a key added to
         * one is not read into the other.
         */
        public static class CommonModel {
            /**
             * is_unlocked and is_recommend stay plain ints, returned raw by getUnlocked and
             * getRecommend, so callers compare the number themselves; a missing key reads as 0.
             */
            @SerializedName("is_unlocked")
            public int unlocked;
            @SerializedName("available_sound_count")
            public int availableSoundCount;
            @SerializedName("model")
            public String model;
            @SerializedName("is_recommend")
            public int recommend;
            /**
             * comment_id is a String while model_id is an int, so a numeric comment id in the
             * JSON, such as 42, is read as the text "42".
             */
            @SerializedName("comment_id")
            public String commentId;
            @SerializedName("model_icon")
            public String modelIcon;
            /**
             * A single sound object rather than a list; null when the key is absent.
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

            public static List<CommonModel> parseList(String json) {
                return new Gson().fromJson(json, new TypeToken<ArrayList<CommonModel>>() {
                }.getType());
            }

            public int getAvailableSoundCount() {
                return this.availableSoundCount;
            }

            public void setCommentCount(int commentCount) {
                this.commentCount = commentCount;
            }

            public void setRecommend(int recommend) {
                this.recommend = recommend;
            }

            public void setUnlocked(int unlocked) {
                this.unlocked = unlocked;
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

            public void setAvailableSoundCount(int availableSoundCount) {
                this.availableSoundCount = availableSoundCount;
            }

            public void setBannerUrl(String bannerUrl) {
                this.bannerUrl = bannerUrl;
            }

            public void setCommentId(String commentId) {
                this.commentId = commentId;
            }

            public void setModel(String model) {
                this.model = model;
            }

            public void setModelIcon(String modelIcon) {
                this.modelIcon = modelIcon;
            }

            public void setSound(CommonSound sound) {
                this.sound = sound;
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

            public void setModelId(int modelId) {
                this.modelId = modelId;
            }

            public void setBannerTarget(String bannerTarget) {
                this.bannerTarget = bannerTarget;
            }

            public int getRecommend() {
                return this.recommend;
            }

            /**
             * sound and vpf are single strings while sound_bk and vpf_bk are lists of strings; an
             * absent list key leaves the field null, not empty.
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

                public static List<CommonSound> parseList(String json) {
                    return new Gson().fromJson(json, new TypeToken<ArrayList<CommonSound>>() {
                    }.getType());
                }

                /**
                 * Stores the caller's list itself without copying, so later changes to that list
                 * show through getSoundBk.
                 */
                public void setSoundBk(List<String> soundBk) {
                    this.soundBk = soundBk;
                }

                public void setSound(String sound) {
                    this.sound = sound;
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

                public void setVpf(String vpf) {
                    this.vpf = vpf;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setVpfBk(List<String> vpfBk) {
                    this.vpfBk = vpfBk;
                }

                public void setName(String name) {
                    this.name = name;
                }

                /**
                 * Hands out the stored list itself, so changes made through it alter this object,
                 * and it is null when sound_bk was absent.
                 */
                public List<String> getSoundBk() {
                    return this.soundBk;
                }
            }
        }

        /**
         * Adds is_show_pic and promote_pic_url to the keys CommonModel has, and carries an
         * EarphoneSound rather than a CommonSound.
         */
        public static class EarphoneModel {
            @SerializedName("is_unlocked")
            public int unlocked;
            /**
             * Kept as the raw int Gson read; isShowPic is the only place that turns it into a
             * boolean.
             */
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

            public static List<EarphoneModel> parseList(String json) {
                return new Gson().fromJson(json, new TypeToken<ArrayList<EarphoneModel>>() {
                }.getType());
            }

            public int getAvailableSoundCount() {
                return this.availableSoundCount;
            }

            public void setCommentCount(int commentCount) {
                this.commentCount = commentCount;
            }

            public void setRecommend(int recommend) {
                this.recommend = recommend;
            }

            public void setShowPic(int showPic) {
                this.showPic = showPic;
            }

            public void setUnlocked(int unlocked) {
                this.unlocked = unlocked;
            }

            public void setPromotePicUrl(String promotePicUrl) {
                this.promotePicUrl = promotePicUrl;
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
             * Only the value 1 gives true: 0, a missing key (read as 0) and any other number such
             * as 2 all give false.
             */
            public boolean isShowPic() {
                return this.showPic == 1;
            }

            public void setAvailableSoundCount(int availableSoundCount) {
                this.availableSoundCount = availableSoundCount;
            }

            public void setBannerUrl(String bannerUrl) {
                this.bannerUrl = bannerUrl;
            }

            public void setCommentId(String commentId) {
                this.commentId = commentId;
            }

            public void setModel(String model) {
                this.model = model;
            }

            public String getCommentId() {
                return this.commentId;
            }

            public int getRecommend() {
                return this.recommend;
            }

            public void setSound(EarphoneSound sound) {
                this.sound = sound;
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

            public void setModelIcon(String modelIcon) {
                this.modelIcon = modelIcon;
            }

            public void setModelId(int modelId) {
                this.modelId = modelId;
            }

            public void setBannerTarget(String bannerTarget) {
                this.bannerTarget = bannerTarget;
            }

            public int getUnlocked() {
                return this.unlocked;
            }

            /**
             * Has the same keys as CommonSound, so JSON that fits one parses into the other, but
             * the two Java types cannot stand in for each other.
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

                public static List<EarphoneSound> parseList(String json) {
                    return new Gson().fromJson(json, new TypeToken<ArrayList<EarphoneSound>>() {
                    }.getType());
                }

                public void setSoundBk(List<String> soundBk) {
                    this.soundBk = soundBk;
                }

                public void setSound(String sound) {
                    this.sound = sound;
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

                public void setVpf(String vpf) {
                    this.vpf = vpf;
                }

                public void setId(int id) {
                    this.id = id;
                }

                /**
                 * Stores the given list without copying, like the other list setters here.
                 */
                public void setVpfBk(List<String> vpfBk) {
                    this.vpfBk = vpfBk;
                }

                public void setName(String name) {
                    this.name = name;
                }

                /**
                 * Returns null, not an empty list, when sound_bk was absent from the JSON.
                 */
                public List<String> getSoundBk() {
                    return this.soundBk;
                }
            }
        }
    }
}
