package com.zendavex.mobile.xversion.feature.main.module.suggestion.bean;

import com.zendavex.mobile.service.response.MessageCenterBaseResponse;

/**
 * Answer to a sent complaint or suggestion: return_code "SUCCESS" and the message.
 */
public class SuggestionSubmitResponse extends MessageCenterBaseResponse {
}
