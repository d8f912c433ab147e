/*
 * Carries a strategy response built like InfomationDetailRes: private code, msg and time strings
 * with accessors, and a static DataBean of strings, one int and three lists of nested beans. It
 * does not extend Res. Every method is a plain getter or setter, so nothing is parsed, validated
 * or defaulted, and null fields and lists come back as null. Its nested types are separate classes
 * from those in InfomationDetailRes, so an instance of one cannot be passed where the other is
 * expected.
 */
package com.dorvevio.android.bean;

import java.util.List;

public class SeeMyStrategyRes{

    /**
     * code is a String; compare it with equals, since == checks identity.
     */
    private String code;
    private String msg;
    private String time;
    /**
     * data is null until setData runs, so any getData() call chain must guard against that.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Hands back the same DataBean object the setter received, so edits made through it are
     * shared.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so DataBean instances can exist without a SeeMyStrategyRes around them.
     */
    public static class DataBean {

        private String typename;
        /**
         * Money values like nummoney, initialmoney and winmoney are text; parse them before
         * arithmetic, and expect failure on null or malformed values.
         */
        private String nummoney;
        private String expect_money;
        private String initialmoney;
        private String create_time;
        /**
         * pzTime defaults to 0 when never set and is the only field here that cannot be null.
         */
        private int pzTime;
        private String accountstatus;
        private String winmoney;
        private String profitmoney;
        private String cordon;
        private String openLine;
        private String expense;
        private String investmentDirection;
        private String positionRequirement;
        private String profitDistribution;
        /**
         * Unset lists are null, not empty, so loops over them need a null check.
         */
        private List<TradingAccountBean> tradingAccount;
        private List<GuaranteelistBean> guaranteelist;
        private List<ExpenselistBean> expenselist;

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

        public String getNummoney() {
            return nummoney;
        }

        public void setNummoney(String nummoney) {
            this.nummoney = nummoney;
        }

        public String getExpect_money() {
            return expect_money;
        }

        public void setExpect_money(String expect_money) {
            this.expect_money = expect_money;
        }

        public String getInitialmoney() {
            return initialmoney;
        }

        public void setInitialmoney(String initialmoney) {
            this.initialmoney = initialmoney;
        }

        /**
         * create_time is kept as raw text; no date parsing happens here.
         */
        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        /**
         * Returns the stored int as is; no range is checked.
         */
        public int getPzTime() {
            return pzTime;
        }

        public void setPzTime(int pzTime) {
            this.pzTime = pzTime;
        }

        /**
         * accountstatus is an opaque string; this class attaches no meaning to its values.
         */
        public String getAccountstatus() {
            return accountstatus;
        }

        public void setAccountstatus(String accountstatus) {
            this.accountstatus = accountstatus;
        }

        public String getWinmoney() {
            return winmoney;
        }

        public void setWinmoney(String winmoney) {
            this.winmoney = winmoney;
        }

        public String getProfitmoney() {
            return profitmoney;
        }

        public void setProfitmoney(String profitmoney) {
            this.profitmoney = profitmoney;
        }

        public String getCordon() {
            return cordon;
        }

        public void setCordon(String cordon) {
            this.cordon = cordon;
        }

        public String getOpenLine() {
            return openLine;
        }

        public void setOpenLine(String openLine) {
            this.openLine = openLine;
        }

        public String getExpense() {
            return expense;
        }

        public void setExpense(String expense) {
            this.expense = expense;
        }

        public String getInvestmentDirection() {
            return investmentDirection;
        }

        public void setInvestmentDirection(String investmentDirection) {
            this.investmentDirection = investmentDirection;
        }

        public String getPositionRequirement() {
            return positionRequirement;
        }

        public void setPositionRequirement(String positionRequirement) {
            this.positionRequirement = positionRequirement;
        }

        public String getProfitDistribution() {
            return profitDistribution;
        }

        public void setProfitDistribution(String profitDistribution) {
            this.profitDistribution = profitDistribution;
        }

        /**
         * Returns the live list, so caller modifications alter this bean.
         */
        public List<TradingAccountBean> getTradingAccount() {
            return tradingAccount;
        }

        /**
         * Keeps the caller's list reference; passing null clears the list.
         */
        public void setTradingAccount(List<TradingAccountBean> tradingAccount) {
            this.tradingAccount = tradingAccount;
        }

        public List<GuaranteelistBean> getGuaranteelist() {
            return guaranteelist;
        }

        public void setGuaranteelist(List<GuaranteelistBean> guaranteelist) {
            this.guaranteelist = guaranteelist;
        }

        public List<ExpenselistBean> getExpenselist() {
            return expenselist;
        }

        public void setExpenselist(List<ExpenselistBean> expenselist) {
            this.expenselist = expenselist;
        }

        /**
         * Account entry: account plus oftwareAddress strings, each null unless set.
         */
        public static class TradingAccountBean {

            private String account;
            private String oftwareAddress;

            public String getAccount() {
                return account;
            }

            public void setAccount(String account) {
                this.account = account;
            }

            public String getOftwareAddress() {
                return oftwareAddress;
            }

            public void setOftwareAddress(String oftwareAddress) {
                this.oftwareAddress = oftwareAddress;
            }
        }

        /**
         * Guarantee entry with money and create_time as text; list order is exactly as supplied to
         * setGuaranteelist.
         */
        public static class GuaranteelistBean {

            private String money;
            private String create_time;

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }
        }

        /**
         * Expense entry shaped like the guarantee entry, but its amount field is money_left.
         */
        public static class ExpenselistBean {

            private String money_left;
            private String create_time;

            public String getMoney_left() {
                return money_left;
            }

            public void setMoney_left(String money_left) {
                this.money_left = money_left;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }
        }
    }
}
