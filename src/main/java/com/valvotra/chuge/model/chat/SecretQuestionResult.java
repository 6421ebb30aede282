/*
 * Nests three levels: the response holds one ResultBean, which holds the question text and a list
 * of options. Each option holds only its text, and every level has getters without setters.
 */
package com.valvotra.chuge.model.chat;

import com.valvotra.chuge.model.BaseResp;

import java.util.List;

/** A truth question with its options. */
public class SecretQuestionResult extends BaseResp {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String question;
        private List<OptionsBean> options;

        public String getQuestion() {
            return question;
        }

        public List<OptionsBean> getOptions() {
            return options;
        }

        public static class OptionsBean {
            private String optionContent;

            public String getOptionContent() {
                return optionContent;
            }
        }
    }
}
