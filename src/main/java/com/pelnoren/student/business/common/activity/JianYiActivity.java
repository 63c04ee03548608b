/*
 * Complaint and suggestion screen: the user types text, may tick a real-name box, and pressing
 * commit opens a confirm dialog whose confirm action sends a SuggestionRequest. The injector wires
 * only the check box, which keeps realNameChecked current; the edit text and the commit button are
 * looked up by hand in initViews. The request is built inside the dialog callback, so it reads the
 * flag and the student id as they stand at confirm time. A successful request opens
 * SuggestionResultActivity.
 */
package com.pelnoren.student.business.common.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.pelnoren.lib.dialog.ConfirmDialog;
import com.pelnoren.lib.net.OnSuccessListener;
import com.pelnoren.mdsstudent.StudentAPP;
import com.pelnoren.student.business.common.model.StudentResult;
import com.pelnoren.student.business.common.request.SuggestionRequest;
import com.lib.base.app.view.BaseTitleActivity;
import com.lib.base.util.CheckUtil;
import com.lib.base.util.ToastUtil;
import com.rrxc.mdsstudent.R;

/**
 * 对应 R.layout.activity_jianyi
 * 功能列表：投诉建议页面
 * */
public class JianYiActivity extends BaseTitleActivity implements View.OnClickListener{

    private TextView suggestCommit;

    private EditText suggestContent;

    /**
     * Stays false until the box fires a change, so a box the user never touches submits as not
     * real-name.
     */
    private boolean realNameChecked = false;


    @Override
    protected void initContent(Bundle savedInstanceState) {
        super.initContent(savedInstanceState);
        setContentView(R.layout.activity_jianyi);
        // Must follow setContentView, because the injector looks up real_name_commit_check in the
        // layout that was just set.
        ButterKnife.inject(this);
        initViews();
    }

    private void initViews(){
        getTitleBar().setTitleText(getString(R.string.complaint_or_suggestion));
        this.suggestContent = findViewById(R.id.et_suggest_content);
        this.suggestCommit = findViewById(R.id.tv_suggest_commit);
        suggestCommit.setOnClickListener(this);
    }

    /**监听实名提交*/
    @OnCheckedChanged( R.id.real_name_commit_check)
    void onRealNameCheckedChanged(boolean checked,CompoundButton switchButton) {
        this.realNameChecked =checked;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_suggest_commit:
                // The text is trimmed, so input made only of spaces counts as empty in
                // submitSuggestion.
                String content = String.valueOf(this.suggestContent.getText()).trim();
                this.submitSuggestion(content);
                break;
        }
    }

    private void submitSuggestion( final String content){
        // Empty text stops here with a toast; no dialog is shown and no request is made.
        if (!CheckUtil.hasText(content)){
            ToastUtil.showLong(getString(R.string.suggest_content_null));
        }else{
            // 提交投诉是否匿名对话框
            ConfirmDialog dialog = ConfirmDialog.create(this.getActivityContext());
            dialog.setTitleText(this.getString(R.string.suggest_hint));
            dialog.setMessageText(this.getString(R.string.suggest_real_name_submit));
            dialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    SuggestionRequest suggestionRequest = new SuggestionRequest( JianYiActivity.this.getActivityContext());

                    // The third argument is the negation of the box: an unchecked box sends true
                    // and a checked box sends false.
                    suggestionRequest.setParams( StudentAPP.getLoginInfo().getStudentId(),content, !realNameChecked);
                    suggestionRequest.setShowLoading(false);
                    suggestionRequest.setOnSuccessListener(new OnSuccessListener<StudentResult>() {
                        @Override
                        public void onSuccess(StudentResult result) {
                            // Only a success moves on to the result screen; no failure listener is
                            // set here.
                            openActivity(SuggestionResultActivity.class);
                        }
                    });
                    suggestionRequest.execute();
                }
            });
            dialog.show();
        }
    }
}
