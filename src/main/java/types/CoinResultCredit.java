package types;

/**
 * the result of an inserted coin together with the credit after it
 */
public class CoinResultCredit {

    private CoinResult coinResult;
    /**
     * Credit is a boxed Integer, so it may be null; compare it with equals, not ==.
     */
    private Integer credit;

    public CoinResultCredit(CoinResult coinResult, Integer credit) {
        this.coinResult = coinResult;
        this.credit = credit;
    }

    public CoinResult getCoinResult() {
        return coinResult;
    }

    public void setCoinResult(CoinResult coinResult) {
        this.coinResult = coinResult;
    }

    public Integer getCredit() {
        return credit;
    }

    public void setCredit(Integer credit) {
        this.credit = credit;
    }
}
