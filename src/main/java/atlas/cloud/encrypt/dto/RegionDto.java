/*
 * Models one administrative region with its code, parent code, level, centre point, bounding box,
 * name aids, flags and WKT extent. The children list lets regions nest into a tree below a parent.
 */
package atlas.cloud.encrypt.dto;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 行政区划对象
 */
@Data
public class RegionDto implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible edits to this
     * class.
     */
    private static final long serialVersionUID = -2294849448281563392L;

    /**
     * 记录id
     */
    private Integer id;
    /**
     * 区划编码
     */
    private String code;
    /**
     * 区划名称
     */
    private String name;
    /**
     * 父区划编码
     */
    private String pcode;
    /**
     * 区划等级
     */
    private Integer level;
    /**
     * 中心点经度
     */
    private Double x;
    /**
     * 中心点纬度
     */
    private Double y;
    /**
     * 最小经度
     */
    private Double xmin;
    /**
     * 最小纬度
     */
    private Double ymin;

    /**
     * 最大经度
     */
    private Double xmax;
    /**
     * 最大纬度
     */
    private Double ymax;
    /**
     * 区划名称首字
     */
    private String head;
    /**
     * 区划名称拼音
     */
    private String pinyin;
    /**
     * 类型
     */
    private Integer type;
    /**
     * 直辖市标记
     */
    private Integer straightcity;
    /**
     * 直辖县标记
     */
    private Integer straightcounty;

    /**
     * 空间范围
     */
    private String wkt;

    /**
     * 子节点
     */
    private List<RegionDto> children;

    /**
     * Fields, including children, stay null after this constructor until they are set.
     */
    public RegionDto(){}


}
