/*
 * Carries one spot to be saved: its own attribute map, extension records keyed by name, attached
 * media, and a new-spot flag.
 */
package atlas.cloud.encrypt.dto;

import lombok.Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 *@description:图斑保存参数实体
 */
@Data
public class ImportSpotDto implements Serializable {

    /**
     * 是否是新增图斑
     */
    private Integer isnew;

    /**
     * 图斑
     */
    private Map<String,Object> spot;
    /**
     * 扩展信息
     */
    private Map<String,Map<String,Object>> subSpots;

    /**
     * 附件
     */
    private List<AppMedia> appMediaList;

    /**
     * Collections start empty rather than null, and isnew starts at 0. subSpots keeps insertion
     * order, while spot keeps none.
     */
    public ImportSpotDto() {
        isnew = 0;
        spot = new HashMap<>();
        subSpots = new LinkedHashMap<>();
        appMediaList = new ArrayList<>();
    }
}
