/*
 * Models an expression-list response: a status code and result groups, each holding Expression
 * entries. Every field is exposed only through a getter and nothing in these classes assigns them,
 * so values come only from parsing.
 */
package javabean;

import java.util.List;

/**
 * 表情列表(/shop/expression)，用 Gson 解析，字段名即 JSON 名
 */
public class ExpressionBean {

    private int code;
    private List<ResultsBean> results;

    public int getCode() {
        return code;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {
        private List<Expression> exps;

        public List<Expression> getExps() {
            return exps;
        }
    }

    //一个表情：view_url 是选择面板里的小图，url 是发送后显示的图
    public static class Expression {
        private String id;
        private String url;
        private String view_url;

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public String getView_url() {
            return view_url;
        }
    }
}
