package com.valvotra.chuge.model.account;

import com.valvotra.chuge.model.BaseResp;

/** Answer to checkValidateCode (state and description only). */
public class VerificationResult extends BaseResp {
}
