/*
 * Carries a flat record of one media item as a mutable bean, with one getter and one setter per
 * field and no logic beyond storing values. The Jackson @JsonFormat annotations set how the two
 * Date fields are written to and read from text. setModifyInfo is the only setter that changes its
 * input: it turns blank text into null. equals, hashCode and toString all work through the
 * getters. equals and hashCode read the same getters in the same order, so instances that compare
 * equal also hash alike.
 */
package atlas.cloud.encrypt.dto;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;

/**
 * No constructor is declared, so the compiler supplies a public no-argument one. Every field
 * therefore starts as null, including the numeric ones, because each is a boxed type such as
 * Integer, Double or Long. Fields from id through groupCode are protected and visible to
 * subclasses and this package. The later fields are private and can be reached only through the
 * accessors below.
 */
public class AppMedia {

    /**
     * 多媒体ID
     */
    protected String id;

    /**
     * The accessors spell this property all in lowercase, as getGalleryid and setGalleryid, so
     * bean-based tools see the name galleryid. Under Jackson's default case-sensitive property
     * matching, a JSON key written as galleryId would not bind to it.
     */
    protected String galleryid;

    /**
     * 多媒体类型
     */
    protected Integer type;

    /**
     * 拍摄时间
     */
    protected String time;

    /**
     * 经度
     */
    protected Double lon;

    /**
     * 纬度
     */
    protected Double lat;

    /**
     * 拍摄方向
     */
    protected Double azimuth;

    /**
     * 俯仰角
     */
    protected Double pitch;

    /**
     * Kept as raw text. Nothing in this class parses or checks it, so any string, including an
     * empty one, is stored and compared exactly as given.
     */
    protected String shape;

    /**
     * 视频录制类型
     */
    protected String videorecord;

    /**
     * 媒体文件服务器的存储路径
     */
    protected String serverpath;

    /**
     * 媒体文件时长
     */
    protected Integer mediatimelength;

    /**
     * 媒体文件大小
     */
    protected Double mediasize;

    /**
     * Changing fileId, like the other fields, after the object has been put in a HashSet or used
     * as a HashMap key changes its hashCode, and the collection can then no longer find the entry.
     */
    protected String fileId;

    /**
     * Compared with String.equals, so two URLs that differ only in letter case or a trailing slash
     * count as different values.
     */
    protected String downloadUrl;

    /**
     * Because this is an Integer, an unset mark (null) is not equal to 0. equals treats null
     * against a non-null value as a mismatch, and hashCode adds 43 for null but 0 for Integer 0,
     * so the two states also hash differently.
     */
    protected Integer mark;

    /**
     * 媒体数据类型
     */
    protected Integer typetype;

    /**
     * 上传的人登陆名
     */
    protected String username;

    /**
     * No default value is applied. Until setGroupCode is called, getGroupCode returns null, and a
     * caller that unboxes it to int gets a NullPointerException.
     */
    protected Integer groupCode;

    /**
     * First of the private fields. Subclasses cannot reach it directly and must go through getJym
     * and setJym.
     */
    private String jym;

    /**
     * Independent of viewUrlSign below. Setting one leaves the other unchanged, so the caller must
     * keep the two consistent.
     */
    private String viewUrl;

    private String appKey;

    /**
     * Text form, held separately from the Date field createtime2. No code here converts between
     * them, so either can be set without the other, and equals compares both.
     */
    private String createTime;

    private String tileState;

    private String tileUrl;

    /**
     * Held as a String rather than a number, so equals treats "1.0" and "1" as different values.
     */
    private String scale;

    /**
     * Stored with no rounding, so values that differ only in the last bit, such as the result of
     * 0.1 + 0.2 and the literal 0.3, are unequal in equals.
     */
    private Double psgd;

    /**
     * No range is enforced on this or the other coordinate setters. Out-of-range values,
     * infinities and NaN are stored unchanged.
     */
    private Double takeOffLon;

    private Double takeOffLat;

    /**
     * Separate from takeOffAltitude below. The class never derives one from the other, and equals
     * compares each on its own.
     */
    private Double takeOffHeight;
    //多媒体来源
    private Integer deviceSource;

    private Double takeOffAltitude;

    /**
     * Independent of psgd and jdgd. Each height-like Double is set, compared and hashed on its
     * own, with no conversion between them.
     */
    private Double psAltitude;

    /**
     * Plain identifier slot. Like the other String fields, an empty string and null are different
     * values to equals and hashCode.
     */
    private String bizId;

    private String fieldName;

    private String fileName;

    private String remark;

    /**
     * toString labels this value am= rather than amValue=, and anValue below as an=. Log output
     * therefore shows those short keys.
     */
    private Double amValue;

    private Double anValue;

    /**
     * This is a Double, while mmFocal further down is an Integer. The two are stored and compared
     * independently, and nothing converts one into the other.
     */
    private Double focal;

    /**
     * A separate Integer from type and typetype. equals and hashCode treat all three as unrelated
     * values.
     */
    private Integer viewtype;

    private String originId;

    /**
     * Compared case-sensitively with String.equals, so the same text in upper and lower case
     * counts as different values. The class never computes or checks this value; the same holds
     * for sm3 below.
     */
    private String hash;

    private String sm3;

    private Double roll;

    /**
     * Held as an Integer, and no arithmetic on it happens here. A missing width stays null rather
     * than 0, and the same is true of dimHeight.
     */
    private Integer dimWidth;

    private Integer dimHeight;

    private Integer mmFocal;

    private Double jdgd;

    private Integer psfyj;

    private String zsdm;

    private String qkldm;

    /**
     * A Long, whose hashCode folds the high and low 32 bits as (int)(v ^ (v >>> 32)). For userId 5
     * the contribution is 5, which is the same amount an Integer 5 would give.
     */
    private Long userId;

    /**
     * Because the type is Integer rather than boolean, the getter is getIsValid, and bean tools
     * name the property isValid. Any integer is accepted, not only 0 and 1.
     */
    private Integer isValid;

    private Integer mongo;

    /**
     * Jackson writes this Date as text in the pattern yyyy-MM-dd HH:mm:ss, shifted to the GMT+8
     * zone. An instant at midnight UTC therefore appears with hour 08.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date time2;
    /**
     * Uses the same pattern and zone as time2, so both dates go through JSON only to whole
     * seconds. Any milliseconds are dropped on writing and are zero after reading back. A
     * round-tripped object can then differ from the original in equals.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createtime2;
    /**
     * 状态
     */
    private Integer state;

    /**
     * Through setModifyInfo, this field holds only null or text with at least one non-whitespace
     * character, never an empty or whitespace-only string.
     */
    private String modifyInfo;

    // 拍照行政区代码
    private String psxzqdm;

    private Integer autoMount;

    /**
     * Separate from psxzqdm above. Nothing here copies one into the other.
     */
    private String xzqdm;

    private String coverRange;

    private String viewUrlSign;

    /**
     * 录制人的电话号码
     */
    private String phonemobile;

    /**
     * 录制人的姓名
     */
    private String userName;

    private String reason;

    private String hosttype;

    private String mppid;

    /**
     * Last field, and also the last term in equals, hashCode and toString. A new field needs an
     * entry in all three to take part in comparison, hashing and logging.
     */
    private String tablename;




    /**
     * Returns null both when nothing was set and when a blank string was set, so callers cannot
     * tell those two cases apart.
     */
    public String getModifyInfo() {
        return modifyInfo;
    }

    // 空白值存为 null
    public void setModifyInfo(String modifyInfo) {
        // StringUtils.isBlank is true for null, for an empty string and for whitespace-only text
        // such as " \t", so all three are stored as null. Any other text is kept untrimmed, so " a
        // " stays " a ".
        if (StringUtils.isBlank(modifyInfo)) {
            this.modifyInfo = null;
        } else {
            this.modifyInfo = modifyInfo;
        }
    }

    public String getId() {
        return id;
    }

    public String getGalleryid() {
        return galleryid;
    }

    public Integer getType() {
        return type;
    }

    public String getTime() {
        return time;
    }

    public Double getLon() {
        return lon;
    }

    public Double getLat() {
        return lat;
    }

    public Double getAzimuth() {
        return azimuth;
    }

    public Double getPitch() {
        return pitch;
    }

    public String getShape() {
        return shape;
    }

    public String getVideorecord() {
        return videorecord;
    }

    public String getServerpath() {
        return serverpath;
    }

    public Integer getMediatimelength() {
        return mediatimelength;
    }

    public Double getMediasize() {
        return mediasize;
    }

    public String getFileId() {
        return fileId;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public Integer getMark() {
        return mark;
    }

    /**
     * Three separate Integer codes exist here: type, typetype and viewtype. Each getter returns
     * its own field with no fallback to the others.
     */
    public Integer getTypetype() {
        return typetype;
    }

    public String getUsername() {
        return username;
    }

    public Integer getGroupCode() {
        return groupCode;
    }

    public String getJym() {
        return jym;
    }

    public String getViewUrl() {
        return viewUrl;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getTileState() {
        return tileState;
    }

    public String getTileUrl() {
        return tileUrl;
    }

    public String getScale() {
        return scale;
    }

    public Double getPsgd() {
        return psgd;
    }

    public Double getTakeOffLon() {
        return takeOffLon;
    }

    public Double getTakeOffLat() {
        return takeOffLat;
    }

    public Double getTakeOffHeight() {
        return takeOffHeight;
    }

    public Integer getDeviceSource() {
        return deviceSource;
    }

    public Double getTakeOffAltitude() {
        return takeOffAltitude;
    }

    public Double getPsAltitude() {
        return psAltitude;
    }

    public String getBizId() {
        return bizId;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getFileName() {
        return fileName;
    }

    public String getRemark() {
        return remark;
    }

    public Double getAmValue() {
        return amValue;
    }

    public Double getAnValue() {
        return anValue;
    }

    public Double getFocal() {
        return focal;
    }

    public Integer getViewtype() {
        return viewtype;
    }

    public String getOriginId() {
        return originId;
    }

    public String getHash() {
        return hash;
    }

    public String getSm3() {
        return sm3;
    }

    public Double getRoll() {
        return roll;
    }

    public Integer getDimWidth() {
        return dimWidth;
    }

    public Integer getDimHeight() {
        return dimHeight;
    }

    public Integer getMmFocal() {
        return mmFocal;
    }

    public Double getJdgd() {
        return jdgd;
    }

    public Integer getPsfyj() {
        return psfyj;
    }

    public String getZsdm() {
        return zsdm;
    }

    public String getQkldm() {
        return qkldm;
    }

    public Long getUserId() {
        return userId;
    }

    public Integer getIsValid() {
        return isValid;
    }

    public Integer getMongo() {
        return mongo;
    }

    /**
     * Returns the stored Date object itself. A caller that calls setTime on the result changes
     * this instance, including its equals and hashCode results.
     */
    public Date getTime2() {
        return time2;
    }

    public Date getCreatetime2() {
        return createtime2;
    }

    public Integer getState() {
        return state;
    }

    public String getPsxzqdm() {
        return psxzqdm;
    }

    public Integer getAutoMount() {
        return autoMount;
    }

    public String getXzqdm() {
        return xzqdm;
    }

    public String getCoverRange() {
        return coverRange;
    }

    public String getViewUrlSign() {
        return viewUrlSign;
    }

    public String getPhonemobile() {
        return phonemobile;
    }

    public String getReason() {
        return reason;
    }

    public String getHosttype() {
        return hosttype;
    }

    public String getMppid() {
        return mppid;
    }

    public String getTablename() {
        return tablename;
    }

    /**
     * Plain assignment with no null or format check. The same holds for every setter that follows,
     * apart from setModifyInfo.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setGalleryid(String galleryid) {
        this.galleryid = galleryid;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setAzimuth(Double azimuth) {
        this.azimuth = azimuth;
    }

    public void setPitch(Double pitch) {
        this.pitch = pitch;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    public void setVideorecord(String videorecord) {
        this.videorecord = videorecord;
    }

    public void setServerpath(String serverpath) {
        this.serverpath = serverpath;
    }

    public void setMediatimelength(Integer mediatimelength) {
        this.mediatimelength = mediatimelength;
    }

    public void setMediasize(Double mediasize) {
        this.mediasize = mediasize;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * Accepts null, which clears the value. getMark then returns null rather than any default
     * number.
     */
    public void setMark(Integer mark) {
        this.mark = mark;
    }

    public void setTypetype(Integer typetype) {
        this.typetype = typetype;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setGroupCode(Integer groupCode) {
        this.groupCode = groupCode;
    }

    public void setJym(String jym) {
        this.jym = jym;
    }

    public void setViewUrl(String viewUrl) {
        this.viewUrl = viewUrl;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setTileState(String tileState) {
        this.tileState = tileState;
    }

    public void setTileUrl(String tileUrl) {
        this.tileUrl = tileUrl;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public void setPsgd(Double psgd) {
        this.psgd = psgd;
    }

    public void setTakeOffLon(Double takeOffLon) {
        this.takeOffLon = takeOffLon;
    }

    public void setTakeOffLat(Double takeOffLat) {
        this.takeOffLat = takeOffLat;
    }

    public void setTakeOffHeight(Double takeOffHeight) {
        this.takeOffHeight = takeOffHeight;
    }

    public void setDeviceSource(Integer deviceSource) {
        this.deviceSource = deviceSource;
    }

    public void setTakeOffAltitude(Double takeOffAltitude) {
        this.takeOffAltitude = takeOffAltitude;
    }

    public void setPsAltitude(Double psAltitude) {
        this.psAltitude = psAltitude;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setAmValue(Double amValue) {
        this.amValue = amValue;
    }

    public void setAnValue(Double anValue) {
        this.anValue = anValue;
    }

    public void setFocal(Double focal) {
        this.focal = focal;
    }

    public void setViewtype(Integer viewtype) {
        this.viewtype = viewtype;
    }

    public void setOriginId(String originId) {
        this.originId = originId;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setSm3(String sm3) {
        this.sm3 = sm3;
    }

    public void setRoll(Double roll) {
        this.roll = roll;
    }

    public void setDimWidth(Integer dimWidth) {
        this.dimWidth = dimWidth;
    }

    public void setDimHeight(Integer dimHeight) {
        this.dimHeight = dimHeight;
    }

    public void setMmFocal(Integer mmFocal) {
        this.mmFocal = mmFocal;
    }

    public void setJdgd(Double jdgd) {
        this.jdgd = jdgd;
    }

    public void setPsfyj(Integer psfyj) {
        this.psfyj = psfyj;
    }

    public void setZsdm(String zsdm) {
        this.zsdm = zsdm;
    }

    public void setQkldm(String qkldm) {
        this.qkldm = qkldm;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * Stores whatever Integer is passed, including negative values or null. No mapping to true or
     * false happens here.
     */
    public void setIsValid(Integer isValid) {
        this.isValid = isValid;
    }

    public void setMongo(Integer mongo) {
        this.mongo = mongo;
    }

    /**
     * Repeats the field's pattern and zone on the setter that Jackson calls when reading JSON, so
     * parsing follows the same format as writing. The two annotations carry identical values.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    public void setTime2(Date time2) {
        // Stores the caller's Date reference directly, so later changes the caller makes to that
        // Date also change this object.
        this.time2 = time2;
    }

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    public void setCreatetime2(Date createtime2) {
        this.createtime2 = createtime2;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setPsxzqdm(String psxzqdm) {
        this.psxzqdm = psxzqdm;
    }

    public void setAutoMount(Integer autoMount) {
        this.autoMount = autoMount;
    }

    public void setXzqdm(String xzqdm) {
        this.xzqdm = xzqdm;
    }

    public void setCoverRange(String coverRange) {
        this.coverRange = coverRange;
    }

    public void setViewUrlSign(String viewUrlSign) {
        this.viewUrlSign = viewUrlSign;
    }

    public void setPhonemobile(String phonemobile) {
        this.phonemobile = phonemobile;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setHosttype(String hosttype) {
        this.hosttype = hosttype;
    }

    public void setMppid(String mppid) {
        this.mppid = mppid;
    }

    public void setTablename(String tablename) {
        this.tablename = tablename;
    }

    /**
     * Compares field by field through the getters and returns false at the first difference. Two
     * instances are equal only when each compared getter pair matches, with null matching only
     * null.
     */
    @Override
    public boolean equals(final Object other) {
        // Identity shortcut: an object equals itself without any field being read.
        if (other == this) return true;
        // instanceof is false for null, so equals(null) returns false here without a
        // NullPointerException. It also rejects objects of unrelated types.
        if (!(other instanceof AppMedia)) return false;
        final AppMedia other1 = (AppMedia) other;
        // Asks the other object whether it accepts this one. A subclass that overrides canEqual to
        // require its own type makes a plain AppMedia's equals return false, instead of matching
        // on the shared fields alone.
        if (!other1.canEqual(this)) return false;
        // Each comparison is null-safe: two nulls count as a match, a single null is a mismatch,
        // and otherwise the value's own equals decides.
        final Object this$type = this.getType();
        final Object other$type = other1.getType();
        if (this$type == null ? other$type != null : !this$type.equals(other$type)) return false;
        // Double.equals compares bit patterns, so lon values 0.0 and -0.0 differ, while two NaN
        // values match, unlike with the == operator.
        final Object this$lon = this.getLon();
        final Object other$lon = other1.getLon();
        if (this$lon == null ? other$lon != null : !this$lon.equals(other$lon)) return false;
        final Object this$lat = this.getLat();
        final Object other$lat = other1.getLat();
        if (this$lat == null ? other$lat != null : !this$lat.equals(other$lat)) return false;
        final Object this$azimuth = this.getAzimuth();
        final Object other$azimuth = other1.getAzimuth();
        if (this$azimuth == null ? other$azimuth != null : !this$azimuth.equals(other$azimuth)) return false;
        final Object this$pitch = this.getPitch();
        final Object other$pitch = other1.getPitch();
        if (this$pitch == null ? other$pitch != null : !this$pitch.equals(other$pitch)) return false;
        final Object this$mediatimelength = this.getMediatimelength();
        final Object other$mediatimelength = other1.getMediatimelength();
        if (this$mediatimelength == null ? other$mediatimelength != null : !this$mediatimelength.equals(other$mediatimelength))
            return false;
        final Object this$mediasize = this.getMediasize();
        final Object other$mediasize = other1.getMediasize();
        if (this$mediasize == null ? other$mediasize != null : !this$mediasize.equals(other$mediasize)) return false;
        final Object this$mark = this.getMark();
        final Object other$mark = other1.getMark();
        if (this$mark == null ? other$mark != null : !this$mark.equals(other$mark)) return false;
        final Object this$typetype = this.getTypetype();
        final Object other$typetype = other1.getTypetype();
        if (this$typetype == null ? other$typetype != null : !this$typetype.equals(other$typetype)) return false;
        final Object this$groupCode = this.getGroupCode();
        final Object other$groupCode = other1.getGroupCode();
        if (this$groupCode == null ? other$groupCode != null : !this$groupCode.equals(other$groupCode)) return false;
        final Object this$psgd = this.getPsgd();
        final Object other$psgd = other1.getPsgd();
        if (this$psgd == null ? other$psgd != null : !this$psgd.equals(other$psgd)) return false;
        final Object this$takeOffLon = this.getTakeOffLon();
        final Object other$takeOffLon = other1.getTakeOffLon();
        if (this$takeOffLon == null ? other$takeOffLon != null : !this$takeOffLon.equals(other$takeOffLon))
            return false;
        final Object this$takeOffLat = this.getTakeOffLat();
        final Object other$takeOffLat = other1.getTakeOffLat();
        if (this$takeOffLat == null ? other$takeOffLat != null : !this$takeOffLat.equals(other$takeOffLat))
            return false;
        final Object this$takeOffHeight = this.getTakeOffHeight();
        final Object other$takeOffHeight = other1.getTakeOffHeight();
        if (this$takeOffHeight == null ? other$takeOffHeight != null : !this$takeOffHeight.equals(other$takeOffHeight))
            return false;
        final Object this$deviceSource = this.getDeviceSource();
        final Object other$deviceSource = other1.getDeviceSource();
        if (this$deviceSource == null ? other$deviceSource != null : !this$deviceSource.equals(other$deviceSource))
            return false;
        final Object this$takeOffAltitude = this.getTakeOffAltitude();
        final Object other$takeOffAltitude = other1.getTakeOffAltitude();
        if (this$takeOffAltitude == null ? other$takeOffAltitude != null : !this$takeOffAltitude.equals(other$takeOffAltitude))
            return false;
        final Object this$psAltitude = this.getPsAltitude();
        final Object other$psAltitude = other1.getPsAltitude();
        if (this$psAltitude == null ? other$psAltitude != null : !this$psAltitude.equals(other$psAltitude))
            return false;
        final Object this$am = this.getAmValue();
        final Object other$am = other1.getAmValue();
        if (this$am == null ? other$am != null : !this$am.equals(other$am)) return false;
        final Object this$an = this.getAnValue();
        final Object other$an = other1.getAnValue();
        if (this$an == null ? other$an != null : !this$an.equals(other$an)) return false;
        final Object this$focal = this.getFocal();
        final Object other$focal = other1.getFocal();
        if (this$focal == null ? other$focal != null : !this$focal.equals(other$focal)) return false;
        final Object this$viewtype = this.getViewtype();
        final Object other$viewtype = other1.getViewtype();
        if (this$viewtype == null ? other$viewtype != null : !this$viewtype.equals(other$viewtype)) return false;
        final Object this$roll = this.getRoll();
        final Object other$roll = other1.getRoll();
        if (this$roll == null ? other$roll != null : !this$roll.equals(other$roll)) return false;
        final Object this$dimWidth = this.getDimWidth();
        final Object other$dimWidth = other1.getDimWidth();
        if (this$dimWidth == null ? other$dimWidth != null : !this$dimWidth.equals(other$dimWidth)) return false;
        final Object this$dimHeight = this.getDimHeight();
        final Object other$dimHeight = other1.getDimHeight();
        if (this$dimHeight == null ? other$dimHeight != null : !this$dimHeight.equals(other$dimHeight)) return false;
        final Object this$mmFocal = this.getMmFocal();
        final Object other$mmFocal = other1.getMmFocal();
        if (this$mmFocal == null ? other$mmFocal != null : !this$mmFocal.equals(other$mmFocal)) return false;
        final Object this$jdgd = this.getJdgd();
        final Object other$jdgd = other1.getJdgd();
        if (this$jdgd == null ? other$jdgd != null : !this$jdgd.equals(other$jdgd)) return false;
        final Object this$psfyj = this.getPsfyj();
        final Object other$psfyj = other1.getPsfyj();
        if (this$psfyj == null ? other$psfyj != null : !this$psfyj.equals(other$psfyj)) return false;
        final Object this$userId = this.getUserId();
        final Object other$userId = other1.getUserId();
        if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) return false;
        final Object this$isValid = this.getIsValid();
        final Object other$isValid = other1.getIsValid();
        if (this$isValid == null ? other$isValid != null : !this$isValid.equals(other$isValid)) return false;
        final Object this$mongo = this.getMongo();
        final Object other$mongo = other1.getMongo();
        if (this$mongo == null ? other$mongo != null : !this$mongo.equals(other$mongo)) return false;
        final Object this$state = this.getState();
        final Object other$state = other1.getState();
        if (this$state == null ? other$state != null : !this$state.equals(other$state)) return false;
        final Object this$automount = this.getAutoMount();
        final Object other$automount = other1.getAutoMount();
        if (this$automount == null ? other$automount != null : !this$automount.equals(other$automount)) return false;
        // String-valued fields start here. They are compared with String.equals, which is
        // case-sensitive and treats "" as different from null.
        final Object this$id = this.getId();
        final Object other$id = other1.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$galleryid = this.getGalleryid();
        final Object other$galleryid = other1.getGalleryid();
        if (this$galleryid == null ? other$galleryid != null : !this$galleryid.equals(other$galleryid)) return false;
        final Object this$time = this.getTime();
        final Object other$time = other1.getTime();
        if (this$time == null ? other$time != null : !this$time.equals(other$time)) return false;
        final Object this$shape = this.getShape();
        final Object other$shape = other1.getShape();
        if (this$shape == null ? other$shape != null : !this$shape.equals(other$shape)) return false;
        final Object this$videorecord = this.getVideorecord();
        final Object other$videorecord = other1.getVideorecord();
        if (this$videorecord == null ? other$videorecord != null : !this$videorecord.equals(other$videorecord))
            return false;
        final Object this$serverpath = this.getServerpath();
        final Object other$serverpath = other1.getServerpath();
        if (this$serverpath == null ? other$serverpath != null : !this$serverpath.equals(other$serverpath))
            return false;
        final Object this$fileId = this.getFileId();
        final Object other$fileId = other1.getFileId();
        if (this$fileId == null ? other$fileId != null : !this$fileId.equals(other$fileId)) return false;
        final Object this$downloadUrl = this.getDownloadUrl();
        final Object other$downloadUrl = other1.getDownloadUrl();
        if (this$downloadUrl == null ? other$downloadUrl != null : !this$downloadUrl.equals(other$downloadUrl))
            return false;
        final Object this$username = this.getUsername();
        final Object other$username = other1.getUsername();
        if (this$username == null ? other$username != null : !this$username.equals(other$username)) return false;
        final Object this$jym = this.getJym();
        final Object other$jym = other1.getJym();
        if (this$jym == null ? other$jym != null : !this$jym.equals(other$jym)) return false;
        final Object this$viewUrl = this.getViewUrl();
        final Object other$viewUrl = other1.getViewUrl();
        if (this$viewUrl == null ? other$viewUrl != null : !this$viewUrl.equals(other$viewUrl)) return false;
        final Object this$appKey = this.getAppKey();
        final Object other$appKey = other1.getAppKey();
        if (this$appKey == null ? other$appKey != null : !this$appKey.equals(other$appKey)) return false;
        final Object this$createTime = this.getCreateTime();
        final Object other$createTime = other1.getCreateTime();
        if (this$createTime == null ? other$createTime != null : !this$createTime.equals(other$createTime))
            return false;
        final Object this$tileState = this.getTileState();
        final Object other$tileState = other1.getTileState();
        if (this$tileState == null ? other$tileState != null : !this$tileState.equals(other$tileState)) return false;
        final Object this$tileUrl = this.getTileUrl();
        final Object other$tileUrl = other1.getTileUrl();
        if (this$tileUrl == null ? other$tileUrl != null : !this$tileUrl.equals(other$tileUrl)) return false;
        final Object this$scale = this.getScale();
        final Object other$scale = other1.getScale();
        if (this$scale == null ? other$scale != null : !this$scale.equals(other$scale)) return false;
        final Object this$bizId = this.getBizId();
        final Object other$bizId = other1.getBizId();
        if (this$bizId == null ? other$bizId != null : !this$bizId.equals(other$bizId)) return false;
        final Object this$fieldName = this.getFieldName();
        final Object other$fieldName = other1.getFieldName();
        if (this$fieldName == null ? other$fieldName != null : !this$fieldName.equals(other$fieldName)) return false;
        final Object this$fileName = this.getFileName();
        final Object other$fileName = other1.getFileName();
        if (this$fileName == null ? other$fileName != null : !this$fileName.equals(other$fileName)) return false;
        final Object this$remark = this.getRemark();
        final Object other$remark = other1.getRemark();
        if (this$remark == null ? other$remark != null : !this$remark.equals(other$remark)) return false;
        final Object this$originId = this.getOriginId();
        final Object other$originId = other1.getOriginId();
        if (this$originId == null ? other$originId != null : !this$originId.equals(other$originId)) return false;
        final Object this$hash = this.getHash();
        final Object other$hash = other1.getHash();
        if (this$hash == null ? other$hash != null : !this$hash.equals(other$hash)) return false;
        final Object this$sm3 = this.getSm3();
        final Object other$sm3 = other1.getSm3();
        if (this$sm3 == null ? other$sm3 != null : !this$sm3.equals(other$sm3)) return false;
        final Object this$zsdm = this.getZsdm();
        final Object other$zsdm = other1.getZsdm();
        if (this$zsdm == null ? other$zsdm != null : !this$zsdm.equals(other$zsdm)) return false;
        final Object this$qkldm = this.getQkldm();
        final Object other$qkldm = other1.getQkldm();
        if (this$qkldm == null ? other$qkldm != null : !this$qkldm.equals(other$qkldm)) return false;
        // Date.equals compares millisecond instants. Two dates that print the same to the second
        // but differ in milliseconds are therefore unequal.
        final Object this$time2 = this.getTime2();
        final Object other$time2 = other1.getTime2();
        if (this$time2 == null ? other$time2 != null : !this$time2.equals(other$time2)) return false;
        final Object this$createtime2 = this.getCreatetime2();
        final Object other$createtime2 = other1.getCreatetime2();
        if (this$createtime2 == null ? other$createtime2 != null : !this$createtime2.equals(other$createtime2))
            return false;
        // Because setModifyInfo stores blank text as null, an object given "  " equals one whose
        // modifyInfo was never set.
        final Object this$modifyInfo = this.getModifyInfo();
        final Object other$modifyInfo = other1.getModifyInfo();
        if (this$modifyInfo == null ? other$modifyInfo != null : !this$modifyInfo.equals(other$modifyInfo))
            return false;
        final Object this$psxzqdm = this.getPsxzqdm();
        final Object other$psxzqdm = other1.getPsxzqdm();
        if (this$psxzqdm == null ? other$psxzqdm != null : !this$psxzqdm.equals(other$psxzqdm)) return false;
        final Object this$xzqdm = this.getXzqdm();
        final Object other$xzqdm = other1.getXzqdm();
        if (this$xzqdm == null ? other$xzqdm != null : !this$xzqdm.equals(other$xzqdm)) return false;
        final Object this$coverRange = this.getCoverRange();
        final Object other$coverRange = other1.getCoverRange();
        if (this$coverRange == null ? other$coverRange != null : !this$coverRange.equals(other$coverRange))
            return false;
        final Object this$viewUrlSign = this.getViewUrlSign();
        final Object other$viewUrlSign = other1.getViewUrlSign();
        if (this$viewUrlSign == null ? other$viewUrlSign != null : !this$viewUrlSign.equals(other$viewUrlSign))
            return false;
        final Object this$phonemobile = this.getPhonemobile();
        final Object other$phonemobile = other1.getPhonemobile();
        if (this$phonemobile == null ? other$phonemobile != null : !this$phonemobile.equals(other$phonemobile))
            return false;
        final Object this$userName = this.getUsername();
        final Object other$userName = other1.getUsername();
        if (this$userName == null ? other$userName != null : !this$userName.equals(other$userName)) return false;
        final Object this$reason = this.getReason();
        final Object other$reason = other1.getReason();
        if (this$reason == null ? other$reason != null : !this$reason.equals(other$reason)) return false;
        final Object this$hosttype = this.getHosttype();
        final Object other$hosttype = other1.getHosttype();
        if (this$hosttype == null ? other$hosttype != null : !this$hosttype.equals(other$hosttype)) return false;
        final Object this$mppid = this.getMppid();
        final Object other$mppid = other1.getMppid();
        if (this$mppid == null ? other$mppid != null : !this$mppid.equals(other$mppid)) return false;
        final Object this$tablename = this.getTablename();
        final Object other$tablename = other1.getTablename();
        if (this$tablename == null ? other$tablename != null : !this$tablename.equals(other$tablename)) return false;
        // Reached only when every pair checked above matched.
        return true;
    }

    /**
     * Returns true for AppMedia and any subclass. A subclass can override it to narrow the
     * accepted types; equals calls it on the other object, not on this one.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof AppMedia;
    }

    /**
     * Combines the same getters as equals, in the same order, so objects that are equal under
     * equals get the same hash. A field added to one of the two methods but not the other breaks
     * that link.
     */
    @Override
    public int hashCode() {
        // Each step multiplies the running result by 59 and adds the field's hash, or 43 for null.
        // int arithmetic wraps silently on overflow, and the wrapped value is used as it is.
        final int PRIME = 59;
        int result = 1;
        final Object $type = this.getType();
        // Worked start with all fields null: result 1 becomes 1*59+43 = 102 after type, then
        // 102*59+43 = 6061 after lon. With type set to Integer 2 instead, the first step gives
        // 1*59+2 = 61.
        result = result * PRIME + ($type == null ? 43 : $type.hashCode());
        final Object $lon = this.getLon();
        // Double.hashCode is built from doubleToLongBits. lon 0.0 contributes 0, while -0.0
        // contributes -2147483648, which agrees with equals telling them apart.
        result = result * PRIME + ($lon == null ? 43 : $lon.hashCode());
        final Object $lat = this.getLat();
        result = result * PRIME + ($lat == null ? 43 : $lat.hashCode());
        final Object $azimuth = this.getAzimuth();
        result = result * PRIME + ($azimuth == null ? 43 : $azimuth.hashCode());
        final Object $pitch = this.getPitch();
        result = result * PRIME + ($pitch == null ? 43 : $pitch.hashCode());
        final Object $mediatimelength = this.getMediatimelength();
        result = result * PRIME + ($mediatimelength == null ? 43 : $mediatimelength.hashCode());
        final Object $mediasize = this.getMediasize();
        result = result * PRIME + ($mediasize == null ? 43 : $mediasize.hashCode());
        final Object $mark = this.getMark();
        result = result * PRIME + ($mark == null ? 43 : $mark.hashCode());
        final Object $typetype = this.getTypetype();
        result = result * PRIME + ($typetype == null ? 43 : $typetype.hashCode());
        final Object $groupCode = this.getGroupCode();
        result = result * PRIME + ($groupCode == null ? 43 : $groupCode.hashCode());
        final Object $psgd = this.getPsgd();
        result = result * PRIME + ($psgd == null ? 43 : $psgd.hashCode());
        final Object $takeOffLon = this.getTakeOffLon();
        result = result * PRIME + ($takeOffLon == null ? 43 : $takeOffLon.hashCode());
        final Object $takeOffLat = this.getTakeOffLat();
        result = result * PRIME + ($takeOffLat == null ? 43 : $takeOffLat.hashCode());
        final Object $takeOffHeight = this.getTakeOffHeight();
        result = result * PRIME + ($takeOffHeight == null ? 43 : $takeOffHeight.hashCode());
        final Object $deviceSource = this.getDeviceSource();
        result = result * PRIME + ($deviceSource == null ? 43 : $deviceSource.hashCode());
        final Object $takeOffAltitude = this.getTakeOffAltitude();
        result = result * PRIME + ($takeOffAltitude == null ? 43 : $takeOffAltitude.hashCode());
        final Object $psAltitude = this.getPsAltitude();
        result = result * PRIME + ($psAltitude == null ? 43 : $psAltitude.hashCode());
        final Object $am = this.getAmValue();
        result = result * PRIME + ($am == null ? 43 : $am.hashCode());
        final Object $an = this.getAnValue();
        result = result * PRIME + ($an == null ? 43 : $an.hashCode());
        final Object $focal = this.getFocal();
        result = result * PRIME + ($focal == null ? 43 : $focal.hashCode());
        final Object $viewtype = this.getViewtype();
        result = result * PRIME + ($viewtype == null ? 43 : $viewtype.hashCode());
        final Object $roll = this.getRoll();
        result = result * PRIME + ($roll == null ? 43 : $roll.hashCode());
        final Object $dimWidth = this.getDimWidth();
        result = result * PRIME + ($dimWidth == null ? 43 : $dimWidth.hashCode());
        final Object $dimHeight = this.getDimHeight();
        result = result * PRIME + ($dimHeight == null ? 43 : $dimHeight.hashCode());
        final Object $mmFocal = this.getMmFocal();
        result = result * PRIME + ($mmFocal == null ? 43 : $mmFocal.hashCode());
        final Object $jdgd = this.getJdgd();
        result = result * PRIME + ($jdgd == null ? 43 : $jdgd.hashCode());
        final Object $psfyj = this.getPsfyj();
        result = result * PRIME + ($psfyj == null ? 43 : $psfyj.hashCode());
        final Object $userId = this.getUserId();
        result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
        final Object $isValid = this.getIsValid();
        result = result * PRIME + ($isValid == null ? 43 : $isValid.hashCode());
        final Object $mongo = this.getMongo();
        result = result * PRIME + ($mongo == null ? 43 : $mongo.hashCode());
        final Object $state = this.getState();
        result = result * PRIME + ($state == null ? 43 : $state.hashCode());
        final Object $automount = this.getAutoMount();
        result = result * PRIME + ($automount == null ? 43 : $automount.hashCode());
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $galleryid = this.getGalleryid();
        result = result * PRIME + ($galleryid == null ? 43 : $galleryid.hashCode());
        final Object $time = this.getTime();
        result = result * PRIME + ($time == null ? 43 : $time.hashCode());
        final Object $shape = this.getShape();
        result = result * PRIME + ($shape == null ? 43 : $shape.hashCode());
        final Object $videorecord = this.getVideorecord();
        result = result * PRIME + ($videorecord == null ? 43 : $videorecord.hashCode());
        final Object $serverpath = this.getServerpath();
        result = result * PRIME + ($serverpath == null ? 43 : $serverpath.hashCode());
        final Object $fileId = this.getFileId();
        result = result * PRIME + ($fileId == null ? 43 : $fileId.hashCode());
        final Object $downloadUrl = this.getDownloadUrl();
        result = result * PRIME + ($downloadUrl == null ? 43 : $downloadUrl.hashCode());
        final Object $username = this.getUsername();
        result = result * PRIME + ($username == null ? 43 : $username.hashCode());
        final Object $jym = this.getJym();
        result = result * PRIME + ($jym == null ? 43 : $jym.hashCode());
        final Object $viewUrl = this.getViewUrl();
        result = result * PRIME + ($viewUrl == null ? 43 : $viewUrl.hashCode());
        final Object $appKey = this.getAppKey();
        result = result * PRIME + ($appKey == null ? 43 : $appKey.hashCode());
        final Object $createTime = this.getCreateTime();
        result = result * PRIME + ($createTime == null ? 43 : $createTime.hashCode());
        final Object $tileState = this.getTileState();
        result = result * PRIME + ($tileState == null ? 43 : $tileState.hashCode());
        final Object $tileUrl = this.getTileUrl();
        result = result * PRIME + ($tileUrl == null ? 43 : $tileUrl.hashCode());
        final Object $scale = this.getScale();
        result = result * PRIME + ($scale == null ? 43 : $scale.hashCode());
        final Object $bizId = this.getBizId();
        result = result * PRIME + ($bizId == null ? 43 : $bizId.hashCode());
        final Object $fieldName = this.getFieldName();
        result = result * PRIME + ($fieldName == null ? 43 : $fieldName.hashCode());
        final Object $fileName = this.getFileName();
        result = result * PRIME + ($fileName == null ? 43 : $fileName.hashCode());
        final Object $remark = this.getRemark();
        result = result * PRIME + ($remark == null ? 43 : $remark.hashCode());
        final Object $originId = this.getOriginId();
        result = result * PRIME + ($originId == null ? 43 : $originId.hashCode());
        final Object $hash = this.getHash();
        result = result * PRIME + ($hash == null ? 43 : $hash.hashCode());
        final Object $sm3 = this.getSm3();
        result = result * PRIME + ($sm3 == null ? 43 : $sm3.hashCode());
        final Object $zsdm = this.getZsdm();
        result = result * PRIME + ($zsdm == null ? 43 : $zsdm.hashCode());
        final Object $qkldm = this.getQkldm();
        result = result * PRIME + ($qkldm == null ? 43 : $qkldm.hashCode());
        final Object $time2 = this.getTime2();
        // Date.hashCode folds the millisecond value, so the same instant always contributes the
        // same amount, whatever time zone is used to display it.
        result = result * PRIME + ($time2 == null ? 43 : $time2.hashCode());
        final Object $createtime2 = this.getCreatetime2();
        result = result * PRIME + ($createtime2 == null ? 43 : $createtime2.hashCode());
        // Hashes the value after setModifyInfo's normalisation, so blank input and null give the
        // same contribution of 43.
        final Object $modifyInfo = this.getModifyInfo();
        result = result * PRIME + ($modifyInfo == null ? 43 : $modifyInfo.hashCode());
        final Object $psxzqdm = this.getPsxzqdm();
        result = result * PRIME + ($psxzqdm == null ? 43 : $psxzqdm.hashCode());
        final Object $xzqdm = this.getXzqdm();
        result = result * PRIME + ($xzqdm == null ? 43 : $xzqdm.hashCode());
        final Object $coverRange = this.getCoverRange();
        result = result * PRIME + ($coverRange == null ? 43 : $coverRange.hashCode());
        final Object $viewUrlSign = this.getViewUrlSign();
        result = result * PRIME + ($viewUrlSign == null ? 43 : $viewUrlSign.hashCode());
        final Object $phonemobile = this.getPhonemobile();
        result = result * PRIME + ($phonemobile == null ? 43 : $phonemobile.hashCode());
        final Object $userName = this.getUsername();
        result = result * PRIME + ($userName == null ? 43 : $userName.hashCode());
        final Object $reason = this.getReason();
        result = result * PRIME + ($reason == null ? 43 : $reason.hashCode());
        final Object $hosttype = this.getHosttype();
        result = result * PRIME + ($hosttype == null ? 43 : $hosttype.hashCode());
        final Object $mppid = this.getMppid();
        result = result * PRIME + ($mppid == null ? 43 : $mppid.hashCode());
        final Object $tablename = this.getTablename();
        result = result * PRIME + ($tablename == null ? 43 : $tablename.hashCode());
        // Reordering these terms changes the numbers produced but not their agreement with equals,
        // which depends only on which fields are included.
        return result;
    }

    /**
     * Concatenates the getter results in the form AppMedia(name=value, ...). Null fields appear as
     * the text null and nothing is quoted, so a value containing ", " makes the output ambiguous
     * to split.
     */
    @Override
    public String toString() {
        // Dates go through Date.toString, which uses the JVM's default time zone and its own
        // layout, not the yyyy-MM-dd HH:mm:ss GMT+8 pattern used for JSON. The same instant can
        // therefore read differently in logs and in JSON.
        return "AppMedia(id=" + this.getId() + ", galleryid=" + this.getGalleryid() + ", type=" + this.getType() + ", time=" + this.getTime() + ", lon=" + this.getLon() + ", lat=" + this.getLat() + ", azimuth=" + this.getAzimuth() + ", pitch=" + this.getPitch() + ", shape=" + this.getShape() + ", videorecord=" + this.getVideorecord() + ", serverpath=" + this.getServerpath() + ", mediatimelength=" + this.getMediatimelength() + ", mediasize=" + this.getMediasize() + ", fileId=" + this.getFileId() + ", downloadUrl=" + this.getDownloadUrl() + ", mark=" + this.getMark() + ", typetype=" + this.getTypetype() + ", username=" + this.getUsername() + ", groupCode=" + this.getGroupCode() + ", jym=" + this.getJym() + ", viewUrl=" + this.getViewUrl() + ", appKey=" + this.getAppKey() + ", createTime=" + this.getCreateTime() + ", tileState=" + this.getTileState() + ", tileUrl=" + this.getTileUrl() + ", scale=" + this.getScale() + ", psgd=" + this.getPsgd() + ", takeOffLon=" + this.getTakeOffLon() + ", takeOffLat=" + this.getTakeOffLat() + ", takeOffHeight=" + this.getTakeOffHeight() + ", deviceSource=" + this.getDeviceSource() + ", takeOffAltitude=" + this.getTakeOffAltitude() + ", psAltitude=" + this.getPsAltitude() + ", bizId=" + this.getBizId() + ", fieldName=" + this.getFieldName() + ", fileName=" + this.getFileName() + ", remark=" + this.getRemark() + ", am=" + this.getAmValue() + ", an=" + this.getAnValue() + ", focal=" + this.getFocal() + ", viewtype=" + this.getViewtype() + ", originId=" + this.getOriginId() + ", hash=" + this.getHash() + ", sm3=" + this.getSm3() + ", roll=" + this.getRoll() + ", dimWidth=" + this.getDimWidth() + ", dimHeight=" + this.getDimHeight() + ", mmFocal=" + this.getMmFocal() + ", jdgd=" + this.getJdgd() + ", psfyj=" + this.getPsfyj() + ", zsdm=" + this.getZsdm() + ", qkldm=" + this.getQkldm() + ", userId=" + this.getUserId() + ", isValid=" + this.getIsValid() + ", mongo=" + this.getMongo() + ", time2=" + this.getTime2() + ", createtime2=" + this.getCreatetime2() + ", state=" + this.getState() + ", modifyInfo=" + this.getModifyInfo() + ", psxzqdm=" + this.getPsxzqdm() + ", autoMount=" + this.getAutoMount() + ", xzqdm=" + this.getXzqdm() + ", coverRange=" + this.getCoverRange() + ", viewUrlSign=" + this.getViewUrlSign() + ", phonemobile=" + this.getPhonemobile() + ", userName=" + this.getUsername() + ", reason=" + this.getReason() + ", hosttype=" + this.getHosttype() + ", mppid=" + this.getMppid() + ", tablename=" + this.getTablename() + ")";
    }
}
