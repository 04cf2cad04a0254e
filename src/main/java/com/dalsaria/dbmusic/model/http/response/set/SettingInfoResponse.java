/*
 * Holds the settings payload of a server reply: agreement links, VIP styling strings, gift and
 * question lists, client keys, feature switches and other options, all filled by Gson from JSON.
 * Fields with @SerializedName take their JSON key from the annotation, and the rest fall back to
 * the field name under Gson's default naming. Nothing is derived or checked here; each getter
 * returns the stored value and each setter replaces it, so a null field means the key was absent
 * or null. The response is Serializable, so the nested agreement beans and every list element must
 * be serializable for the whole graph to serialize.
 */
package com.dalsaria.dbmusic.model.http.response.set;

import com.dalsaria.dbmusic.model.http.entity.set.GiftBean;
import com.dalsaria.dbmusic.model.http.entity.set.QuestionCommonBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SettingInfoResponse extends BaseHttpResponse implements Serializable {

    /**
     * Null when the reply has no data object, so callers check it before reading any setting.
     */
    public SettingInfoBean data;

    public SettingInfoBean getData() {
        return data;
    }

    public void setData(SettingInfoBean data) {
        this.data = data;
    }

    public static class SettingInfoBean implements Serializable {

        /**
         * The Java name differs from the JSON key; changing the annotation string changes what
         * Gson reads, while renaming the field does not.
         */
        @SerializedName("user_agreement_url")
        public String userProtocol;
        @SerializedName("service_agreement_url")
        public String serviceAgreement;
        @SerializedName("renewal_agreement_url")
        public String renewalAgreement;

        /**
         * No annotation, so these eight styling fields are read from keys spelled exactly like the
         * field names, camelCase included. They are kept as raw strings, and any parsing into
         * colors or images happens in the caller.
         */
        public String ktvVipByVipBg;
        public String ktvVipByNoVipBg;
        public String ktvVipByVipTextColor;
        public String ktvVipByNoVipTextColor;

        public String musicVipByVipBg;
        public String musicVipByNoVipBg;
        public String musicVipByVipTextColor;
        public String musicVipByNoVipTextColor;

        /**
         * Also unannotated and matched by field name, one subtitle for each of the two VIP kinds.
         */
        public String ktvVipSubTitle;
        public String musicVipSubTitle;

        /**
         * Each of the three agreement keys maps to its own nested bean with a name and a url; the
         * beans share that shape but are separate types, so one cannot be assigned to another's
         * field.
         */
        @SerializedName("dalsaria_user_agreement")
        public DalsariaUserAgreementBean dalsariaProtocol;

        @SerializedName("kugo_user_agreement")
        public KugoUserAgreementBean kugouProtocol;

        /**
         * The annotation string must match the server key character for character; Gson leaves the
         * field null on any mismatch rather than failing.
         */
        @SerializedName("kugou_privacy_agreemeent")
        public KugouPrivacyAgreemeentBean kugouPrivacy;

        /**
         * GiftBean elements must be Serializable as well, or serializing this bean with a
         * non-empty list throws NotSerializableException.
         */
        @SerializedName("ktv_gift")
        public List<GiftBean> giftBeans;

        @SerializedName("ktv_service_agreement_url")
        public String ktvServiceAgreement;

        @SerializedName("ktv_renewal_agreement_url")
        public String ktvRenewalAgreement;

        /**
         * 购买包时长的url
         */
        @SerializedName("buy_ktv_mc_url")
        public String buyKtvMcUrl;

        /**
         * WelcomeStatementBean has no import, so it resolves to a class in this same package;
         * prefecture below uses the same element type.
         */
        @SerializedName("recommend_playlist")
        public List<WelcomeStatementBean> recommendedSongList;

        @SerializedName("question_feedback_words")
        public String questionDesc;

        @SerializedName("question_feedback_url")
        public String questionUrl;

        /**
         * These three keys are passed through as received; nothing here trims, validates or
         * decodes them.
         */
        @SerializedName("viper_sound_key")
        public String viperSoundKey;

        @SerializedName("kg_app_key")
        public String kgAppKey;

        @SerializedName("kg_pid")
        public String kgPid;

        @SerializedName("prefecture_copywrite")
        public List<WelcomeStatementBean> prefecture;

        /**
         * 导入歌单
         */
        @SerializedName("playlist_import_url")
        public String songListImport;

        /**
         * 活动码对外页
         */
        @SerializedName("activeCodeUrl")
        public String activationCode;

        /**
         * QuestionCommonBean elements need to be Serializable for the same reason as the gift
         * list.
         */
        @SerializedName("question_common")
        public List<QuestionCommonBean> questionCommon;

        /**
         * An int, so a missing key yields 0; no meaning is given to the value in this class.
         */
        @SerializedName("open_push")
        public int openPush;


        /**
         * 客户端请求服务器的ip地址
         */
        @Deprecated
        @SerializedName("client_ip")
        public String clientIp;

        /**
         * 登录背景图
         */
        @SerializedName("login_bg")
        public String loginBackground;

        /**
         * The only setter that returns this, so it can be chained; every other setter here returns
         * void.
         */
        public SettingInfoBean setActivationCode(String activationCode) {
            this.activationCode = activationCode;
            return this;
        }

        public String getActivationCode() {
            return activationCode;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through the returned list
         * show in this bean.
         */
        public List<QuestionCommonBean> getQuestionCommon() {
            return questionCommon;
        }

        public void setQuestionCommon(List<QuestionCommonBean> questionCommon) {
            this.questionCommon = questionCommon;
        }

        public int getOpenPush() {
            return openPush;
        }

        public void setOpenPush(int openPush) {
            this.openPush = openPush;
        }

        public String getSongListImport() {
            return songListImport;
        }

        public void setSongListImport(String songListImport) {
            this.songListImport = songListImport;
        }

        /**
         * Returns the stored string as received, null when the key is absent.
         */
        public String getLoginBackground() {
            return loginBackground;
        }

        public void setLoginBackground(String loginBackground) {
            this.loginBackground = loginBackground;
        }

        public String getKgAppKey() {
            return kgAppKey;
        }

        public void setKgAppKey(String kgAppKey) {
            this.kgAppKey = kgAppKey;
        }

        public String getKgPid() {
            return kgPid;
        }

        public void setKgPid(String kgPid) {
            this.kgPid = kgPid;
        }

        /**
         * Returns the stored list reference directly, as the other list getters do.
         */
        public List<WelcomeStatementBean> getPrefecture() {
            return prefecture;
        }

        public void setPrefecture(List<WelcomeStatementBean> prefecture) {
            this.prefecture = prefecture;
        }

        public String getViperSoundKey() {
            return viperSoundKey;
        }

        public void setViperSoundKey(String viperSoundKey) {
            this.viperSoundKey = viperSoundKey;
        }

        public String getQuestionDesc() {
            return questionDesc;
        }

        public void setQuestionDesc(String questionDesc) {
            this.questionDesc = questionDesc;
        }

        public String getQuestionUrl() {
            return questionUrl;
        }

        public void setQuestionUrl(String questionUrl) {
            this.questionUrl = questionUrl;
        }

        public List<WelcomeStatementBean> getRecommendedSongList() {
            return recommendedSongList;
        }

        public void setRecommendedSongList(List<WelcomeStatementBean> recommendedSongList) {
            this.recommendedSongList = recommendedSongList;
        }

        public String getBuyKtvMcUrl() {
            return buyKtvMcUrl;
        }

        public void setBuyKtvMcUrl(String buyKtvMcUrl) {
            this.buyKtvMcUrl = buyKtvMcUrl;
        }

        public String getKtvServiceAgreement() {
            return ktvServiceAgreement;
        }

        public void setKtvServiceAgreement(String ktvServiceAgreement) {
            this.ktvServiceAgreement = ktvServiceAgreement;
        }

        public String getKtvRenewalAgreement() {
            return ktvRenewalAgreement;
        }

        public void setKtvRenewalAgreement(String ktvRenewalAgreement) {
            this.ktvRenewalAgreement = ktvRenewalAgreement;
        }

        /**
         * Same pattern: the caller receives the list that Gson created, not a copy.
         */
        public List<GiftBean> getGiftBeans() {
            return giftBeans;
        }

        public void setGiftBeans(List<GiftBean> giftBeans) {
            this.giftBeans = giftBeans;
        }

        public String getKtvVipByVipBg() {
            return ktvVipByVipBg;
        }

        public void setKtvVipByVipBg(String ktvVipByVipBg) {
            this.ktvVipByVipBg = ktvVipByVipBg;
        }

        public String getKtvVipByNoVipBg() {
            return ktvVipByNoVipBg;
        }

        public void setKtvVipByNoVipBg(String ktvVipByNoVipBg) {
            this.ktvVipByNoVipBg = ktvVipByNoVipBg;
        }

        public String getKtvVipByVipTextColor() {
            return ktvVipByVipTextColor;
        }

        public void setKtvVipByVipTextColor(String ktvVipByVipTextColor) {
            this.ktvVipByVipTextColor = ktvVipByVipTextColor;
        }

        public String getKtvVipByNoVipTextColor() {
            return ktvVipByNoVipTextColor;
        }

        public void setKtvVipByNoVipTextColor(String ktvVipByNoVipTextColor) {
            this.ktvVipByNoVipTextColor = ktvVipByNoVipTextColor;
        }

        public String getMusicVipByVipBg() {
            return musicVipByVipBg;
        }

        public void setMusicVipByVipBg(String musicVipByVipBg) {
            this.musicVipByVipBg = musicVipByVipBg;
        }

        public String getMusicVipByNoVipBg() {
            return musicVipByNoVipBg;
        }

        public void setMusicVipByNoVipBg(String musicVipByNoVipBg) {
            this.musicVipByNoVipBg = musicVipByNoVipBg;
        }

        public String getMusicVipByVipTextColor() {
            return musicVipByVipTextColor;
        }

        public void setMusicVipByVipTextColor(String musicVipByVipTextColor) {
            this.musicVipByVipTextColor = musicVipByVipTextColor;
        }

        public String getMusicVipByNoVipTextColor() {
            return musicVipByNoVipTextColor;
        }

        public void setMusicVipByNoVipTextColor(String musicVipByNoVipTextColor) {
            this.musicVipByNoVipTextColor = musicVipByNoVipTextColor;
        }

        public String getKtvVipSubTitle() {
            return ktvVipSubTitle;
        }

        public void setKtvVipSubTitle(String ktvVipSubTitle) {
            this.ktvVipSubTitle = ktvVipSubTitle;
        }

        public String getMusicVipSubTitle() {
            return musicVipSubTitle;
        }

        public void setMusicVipSubTitle(String musicVipSubTitle) {
            this.musicVipSubTitle = musicVipSubTitle;
        }

        public DalsariaUserAgreementBean getDalsariaProtocol() {
            return dalsariaProtocol;
        }

        public void setDalsariaProtocol(DalsariaUserAgreementBean dalsariaProtocol) {
            this.dalsariaProtocol = dalsariaProtocol;
        }

        public KugoUserAgreementBean getKugouProtocol() {
            return kugouProtocol;
        }

        public void setKugouProtocol(KugoUserAgreementBean kugouProtocol) {
            this.kugouProtocol = kugouProtocol;
        }

        public KugouPrivacyAgreemeentBean getKugouPrivacy() {
            return kugouPrivacy;
        }

        public void setKugouPrivacy(KugouPrivacyAgreemeentBean kugouPrivacy) {
            this.kugouPrivacy = kugouPrivacy;
        }

        public String getUserProtocol() {
            return userProtocol;
        }

        public void setUserProtocol(String userProtocol) {
            this.userProtocol = userProtocol;
        }

        public String getServiceAgreement() {
            return serviceAgreement;
        }

        public void setServiceAgreement(String serviceAgreement) {
            this.serviceAgreement = serviceAgreement;
        }

        public String getRenewalAgreement() {
            return renewalAgreement;
        }

        public void setRenewalAgreement(String renewalAgreement) {
            this.renewalAgreement = renewalAgreement;
        }

        /**
         * The deprecation mark sits on the field only; these two accessors carry none, so code
         * using them compiles without a deprecation warning.
         */
        public void setClientIp(String clientIp) {
            this.clientIp = clientIp;
        }

        public String getClientIp() {
            return clientIp;
        }

        /**
         * Name and url pair for one agreement link; Serializable because the enclosing
         * SettingInfoBean serializes it along with its own fields.
         */
        public static class DalsariaUserAgreementBean implements Serializable {
            public String name;
            public String url;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * Same name and url shape as the bean above, kept as its own type for the second agreement
         * key.
         */
        public static class KugoUserAgreementBean implements Serializable {
            public String name;
            public String url;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * Third bean of the same shape, bound to the privacy agreement key; like the other two it
         * must stay Serializable.
         */
        public static class KugouPrivacyAgreemeentBean implements Serializable {
            public String name;
            public String url;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
