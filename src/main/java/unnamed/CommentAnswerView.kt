/*
 * Connects an inflated comment-reply layout to caller callbacks and fills it from a CommentAnswer2
 * model. The init block attaches text watchers, focus listeners and click listeners, which send
 * the username text, answer text, anonymous switch state, info clicks and auth clicks back through
 * the constructor lambdas. bind draws the parent comment (or hides its container when there is
 * none), then the author avatar and nick, the anonymous switch, the username field and the answer
 * text, and last runs the auth button setup again. The remote config flag "comments_anonymous"
 * controls the anonymous switch and the auth button. Errors set by the show*Error methods are
 * cleared by the next edit or when the field loses focus.
 */
package unnamed

import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import ru.fenroria.news.lib.comments.R
import androidx.core.content.ContextCompat as ContextColors
import ru.fenroria.news.lib.core.utils.setHtmlText

/**
 * Every view below is found by id in view, and each is used through ?. calls, so an id missing
 * from the layout skips that step instead of failing.
 */
class CommentAnswerView(
    private val view: View,
    private val anonymousNameListener: (String) -> Unit,
    private val switchListener: (Boolean) -> Unit,
    private val commentAnswerListener: (String) -> Unit,
    private val commentInfoClickListener: () -> Unit,
    private val authClickListener: () -> Unit
) {

    private val authButton = view.findViewById<ImageView>(R.id.authButton)
    private val infoButton = view.findViewById<ImageView>(R.id.infoButton)

    //Username
    private val usernameField = view.findViewById<TextInputEditText>(R.id.field_username)
    val usernameLayout = view.findViewById<TextInputLayout>(R.id.username)

    //Comment Answer
    private val commentAnswerField =
        view.findViewById<TextInputEditText>(R.id.field_commentAnswerText)
    val commentAnswerLayout = view.findViewById<TextInputLayout>(R.id.aboutText)

    //Anonymous Switch
    private val anonymousSwitch = view.findViewById<Switch>(R.id.anonymousSwitch)

    private val commentContainer = view.findViewById<ConstraintLayout>(R.id.commentContainer)
    private val commentAvatar = view.findViewById<ImageView>(R.id.commentAvatar)
    private val commentNickText = view.findViewById<TextView>(R.id.commentNickText)
    private val commentText = view.findViewById<TextView>(R.id.commentText)
    private val dateText = view.findViewById<TextView>(R.id.date)
    private val avatarImage = view.findViewById<ImageView>(R.id.avatar)
    private val nickText = view.findViewById<TextView>(R.id.nickText)

    /**
     * Listeners are attached here, before any bind call, so text that bind sets into the fields is
     * also reported through the listeners.
     */
    init {
        setupUsernameListeners()
        setupAnswerListeners()
        setupAnonymousSwitch()
        setupInfoButton()
        setupAuthButton()
        applyIconTint()
    }

    /**
     * A null parent hides the quoted comment container and stops, so the fields below keep
     * whatever they showed before; a non-null parent does not make the container visible again
     * here.
     */
    private fun bindAnswer(ob: Comment2?) {
        if (ob == null){
            commentContainer?.let { ViewUtils.setVisible(it, false) }
            return
        }
        // A missing sex value is passed as an empty string.
        commentAvatar?.let { AvatarHelper.loadAvatar(ob.commentData.user.avatar, ob.commentData.user.sex?:"", it) }
        commentNickText?.let {
            it.text = ob.commentData.user.nick
            AvatarHelper.setTrustedStyle(ob.commentData.user.trusted ?: false, commentNickText)
        }
        // User id 0 gets the normal text colour and any other id gets the accent colour; the
        // colour is set after the trusted style, so it replaces any colour that style set.
        if (ob.commentData.user.id == 0L) {
            commentNickText?.setTextColor(ContextColors.getColor(view.context, R.color.text_color))
        } else {
            commentNickText?.setTextColor(ContextColors.getColor(view.context, R.color.colorAccent))
        }
        commentText?.let { setHtmlText(it, ob.commentData.text, null) }
        dateText?.text = reformatDate(ob.commentData.date, dayMonthYearTimeFormat, true)
    }


    @SuppressLint("SetTextI18n")
    private fun fillCommentAnswer(text: String, name: String?) {
        if (text.isNotEmpty() && text != commentAnswerField?.text.toString()) {
            commentAnswerField?.setText(text)
        } else if (name != null && text.isEmpty())
            commentAnswerField?.setText("$name, ")
    }


    /**
     * The nick is shown only when there is an author and the answer is not anonymous; a null
     * author or isVerified counts as not verified.
     */
    private fun bindNick(pb: CommentAnswer2) {
        nickText?.text = pb.author?.name
        nickText?.let { ViewUtils.setVisible(it, !pb.isAnonymous && pb.author != null) }
        nickText?.let { AvatarHelper.setTrustedStyle(pb.author?.isVerified?:false, nickText) }
    }

    /**
     * The switch is hidden when there is no author, and its checked state follows isAnonymous.
     */
    private fun bindAnonymousSwitch(pb: CommentAnswer2) {
        anonymousSwitch?.let { ViewUtils.setVisible(it, pb.author != null) }
        anonymousSwitch?.isChecked = pb.isAnonymous

        // The flag check comes after setVisible, so a disabled flag hides the switch even when
        // there is an author.
        if (!FirebaseRemoteConfig.getInstance().getBoolean("comments_anonymous")) {
            anonymousSwitch?.let { ViewUtils.hide(it) }
        }
    }

    /**
     * The same compare-before-set guard as the answer field keeps setText from firing the username
     * watcher when nothing changed.
     */
    private fun bindUsername(text: String, visible: Boolean) {
        if (text != usernameField?.text.toString()) {
            usernameField?.setText(text)
        }
        usernameLayout?.let{ ViewUtils.setVisible(it, visible)}
    }

    /**
     * A focus loss or any edit clears the error, so a limit error stays visible only until the
     * user acts on the field; each edit also sends the full current text to commentAnswerListener.
     */
    private fun setupAnswerListeners(){
        commentAnswerField?.setOnFocusChangeListener { v, hasFocus -> if(!hasFocus) commentAnswerLayout?.error = "" }
        commentAnswerField?.addTextChangedListener(
            object: TextWatcher {
                override fun afterTextChanged(s: Editable?) {}
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    commentAnswerListener.invoke(s.toString())
                    commentAnswerLayout?.error = ""
                }

            }
        )
    }

    /**
     * With the flag off the button is hidden and gets no click listener. bind calls this again, so
     * the button is hidden again after bindAnswerData changes its icon.
     */
    private fun setupAuthButton(){
        if (!FirebaseRemoteConfig.getInstance().getBoolean("comments_anonymous")) {
            authButton?.let { ViewUtils.hide(it) }
            return
        }
        authButton?.showContextMenu()
        authButton?.setOnClickListener { authClickListener.invoke() }
    }

    private fun setupInfoButton(){
        infoButton?.setOnClickListener{
            commentInfoClickListener.invoke()
        }
    }

    /**
     * SRC_IN paints both icons fully in the accent colour and keeps only their alpha shape.
     */
    private fun applyIconTint(){
        authButton?.setColorFilter(
            ContextColors.getColor(view.context, R.color.colorAccent),
            PorterDuff.Mode.SRC_IN
        )
        infoButton?.setColorFilter(
            ContextColors.getColor(view.context, R.color.colorAccent),
            PorterDuff.Mode.SRC_IN)
    }

    /**
     * With the flag off the switch is hidden and gets no listener, so later isChecked changes in
     * bindAnonymousSwitch report nothing.
     */
    private fun setupAnonymousSwitch(){
        if (!FirebaseRemoteConfig.getInstance().getBoolean("comments_anonymous")) {
            anonymousSwitch?.let { ViewUtils.hide(it) }
            return
        }
        anonymousSwitch?.setOnCheckedChangeListener { _, isChecked ->
            switchListener.invoke(isChecked)
        }
    }

    /**
     * Every username edit sends the full text to anonymousNameListener and clears any error from
     * showUsernameError.
     */
    private fun setupUsernameListeners(){
        usernameField?.setOnFocusChangeListener { v, hasFocus -> if(!hasFocus) usernameLayout?.error = "" }
        usernameField?.addTextChangedListener(
            object: TextWatcher {
                override fun afterTextChanged(s: Editable?) {}
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {}
                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    anonymousNameListener.invoke(s.toString())
                    usernameLayout?.error = ""
                }

            }
        )
    }

    /**
     * The username field shows for anonymous answers and when there is no author. The answer field
     * is prefilled with the parent comment author's nick. The auth icon shows login when there is
     * no author and logout otherwise.
     */
    private fun bindAnswerData(pb: CommentAnswer2) {
        avatarImage?.let { AvatarHelper.loadAvatar(pb.author?.avatarUrl?:"", pb.author?.sex.toString(), it) }
        bindNick(pb)
        bindAnonymousSwitch(pb)
        bindUsername(pb.anonymousName, pb.isAnonymous || pb.author == null)
        val answerText = pb.answerText
        fillCommentAnswer(answerText, pb.parent?.commentData?.user?.nick)
        if(pb.author == null) authButton?.setImageDrawable(ContextColors.getDrawable(view.context, R.drawable.ic_login))
        else authButton?.setImageDrawable(ContextColors.getDrawable(view.context, R.drawable.ic_logout_comment))
    }

    /**
     * The error remains until the next edit of the answer field or until it loses focus.
     */
    fun showAnswerLimitError(){
        commentAnswerLayout?.error = view.resources.getString(R.string.comment_answer_limit_exceeded)
    }

    fun showUsernameError(){
        usernameLayout?.error = view.resources.getString(R.string.enter_more_symbols_username)
    }

    /**
     * The parent is bound first and the reply fields after it; setupAuthButton runs last so the
     * remote config flag decides the auth button's final visibility.
     */
    fun bind(answerData: CommentAnswer2) {
        bindAnswer(answerData.parent)
        bindAnswerData(answerData)
        setupAuthButton()
    }
}
