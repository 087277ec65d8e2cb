/*
 * Shows the package passed in the extra "bean". Each Pay tap calls BillingService.purchase with
 * the package id and total cost and writes the outcome into the status text.
 */
package in.talvoto.soulmate.activity;

import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import billing.BillingService;
import in.talvoto.soulmate.R;
import in.talvoto.soulmate.model.PackageBean;
import in.talvoto.soulmate.util.AppConstants;

/**
 * Pays for the membership package it is given (extra "bean") through the billing service, and
 * says how the payment went.
 */
public class PaymentActivity extends BaseAppCompatNoDrawerActivity {

    private PackageBean packageBean;
    private TextView txtStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        // The extra must hold a PackageBean; without it the lines below fail on a null bean.
        packageBean = (PackageBean) getIntent().getSerializableExtra("bean");

        TextView txtName = (TextView) findViewById(R.id.txt_payment_package_name);
        TextView txtDuration = (TextView) findViewById(R.id.txt_payment_package_duration);
        TextView txtCost = (TextView) findViewById(R.id.txt_payment_package_cost);
        txtStatus = (TextView) findViewById(R.id.txt_payment_status);
        Button btnPay = (Button) findViewById(R.id.btn_payment_pay);
        txtName.setText(packageBean.getName());
        // A duration of "0" shows "Till U Marry"; any other value gets " Months" appended, so "6"
        // shows "6 Months".
        txtDuration.setText("0".equals(packageBean.getDuration()) ? "Till U Marry" : packageBean.getDuration() + " Months");
        // The text is AppConstants.CURRENCY, a space, and then the total cost.
        txtCost.setText(AppConstants.CURRENCY + " " + packageBean.getTotalCost());
        txtName.setTypeface(typeface);
        btnPay.setTypeface(typeface);

        getSupportActionBar().setTitle("Payment");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    public void onPaymentPayClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // The status text follows only the boolean that purchase returns, and every tap calls
        // purchase again.
        if (BillingService.purchase(this, packageBean.getId(), packageBean.getTotalCost())) {
            txtStatus.setText("Payment received. Your membership is now " + packageBean.getName() + ".");
        } else {
            txtStatus.setText("Payment not completed. Your membership is still unpaid.");
        }
    }
}
