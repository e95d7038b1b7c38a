/*
 * Exercises DbImportResult, which collects typed per-row messages and plain table-level messages.
 * It checks how each ImportErrorType is rendered into the message list, when the table-error flag
 * turns on, how totals add up, and that AppMedia turns blank text into null.
 */
package atlas.cloud.encrypt.util;

import atlas.cloud.encrypt.dto.AppMedia;
import atlas.cloud.encrypt.dto.DbImportResult;
import atlas.cloud.encrypt.importerror.ImportErrorType;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DbImportResultTest {

    @Test
    void collectsMessagesByTableAndRow() {
        DbImportResult result = new DbImportResult();
        result.addTypedMessage("BSM", "B1", ImportErrorType.NULL_VALUE, "DKJBXX", "TBMJ");
        result.addTypedMessage("BSM", "B1", ImportErrorType.NOT_IN_DIC, "DKJBXX", "TBDL");
        result.addTypedMessage("BSM", "B2", ImportErrorType.CHECK_NOT_PASS, "DKJBXX", "面积;");
        result.addTypedMessage("BSM", "B3", ImportErrorType.REVIEW_END, "DKJBXX", "");
        result.addTypedMessage("BSM", "B4", ImportErrorType.OUTCOME_FAIL, "DKJBXX", "");
        result.addTypedMessage("BSM", "F1", ImportErrorType.MEDIA_EXIST, "FJ", "F1.jpg");
        result.addTypedMessage("BSM", "F2", ImportErrorType.OTHER_ERROR, "FJ", "其他");
        result.addTypedMessage("BSM", "F3", ImportErrorType.NOT_EXIST_SPOT, "FJ", "无");
        // Typed row messages alone leave the table-error flag false; it becomes true only after
        // addMessage, as asserted below.
        assertFalse(result.isHasTableError());
        assertTrue(result.hasMessage("BSM", "B1", "DKJBXX"));
        // hasMessage matches key, row and table together, so row B1 with table FJ is false even
        // though B1 has messages.
        assertFalse(result.hasMessage("BSM", "B1", "FJ"));

        result.addMessage("JMXX", "不能为空");
        result.addMessage("JMXX", "；");
        assertTrue(result.isHasTableError());
        // The two B1 messages join into one entry, each part ending in the full-width separator.
        // OTHER_ERROR keeps its own text unprefixed, and NOT_EXIST_SPOT renders as an empty
        // string. The two JMXX table messages concatenate into a single final entry.
        assertEquals("[\"DKJBXX表：必填字段【TBMJ】值为空；DKJBXX表：字典类型字段【TBDL】值错误；\","
                + "\"DKJBXX表：数据校验不通过:面积;\",\"DKJBXX表：图斑已审核结束，不能导入\",\"DKJBXX表：生成台账失败\","
                + "\"FJ表：附件【F1.jpg】已存在\",\"其他\",\"\",\"不能为空；\"]", result.getMessages().toJSONString());

        result.addTotal(3L);
        result.addTotal(2L);
        assertEquals(5L, result.getTotal());

        AppMedia media = new AppMedia();
        // A blank modify info reads back as null, not as the space.
        media.setModifyInfo(" ");
        assertNull(media.getModifyInfo());
    }
}
