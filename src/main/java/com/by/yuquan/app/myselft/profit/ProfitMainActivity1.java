package com.by.yuquan.app.myselft.profit;

/** The same screen as ProfitMainActivity (its binding is the same); ButterKnife binds it with ProfitMainActivity1_ViewBinding. */
public class ProfitMainActivity1 extends ProfitMainActivity {
}
