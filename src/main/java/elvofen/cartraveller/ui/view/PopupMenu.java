/*
 * Popup window that lists text entries in a RecyclerView, each with an optional icon glyph and
 * icon colour. The caller's lists are stored as given and read by the adapter at bind time.
 * Tapping a row reports its position and text to the listener, then closes the popup.
 */
package elvofen.cartraveller.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import elvofen.cartraveller.R;
import elvofen.cartraveller.util.DensityUtils;

import java.util.List;

public class PopupMenu extends PopupWindow {
  private OnItemClickListener onItemClickListener;

  private LayoutInflater inflater;
  private List<String> items;
  private List<Integer> icons;
  private List<Integer> iconColors;

  public PopupMenu(Context context, List<String> items) {
    this(context, items, null, null);
  }

  public PopupMenu(Context context, List<String> items, List<Integer> icons) {
    this(context, items, icons, null);
  }

  public PopupMenu(Context context, List<String> items, List<Integer> icons,
                   List<Integer> iconColors) {
    super(context);
    inflater = LayoutInflater.from(context);
    this.items = items;
    this.icons = icons;
    this.iconColors = iconColors;
    init(context);
  }

  private void init(Context context) {
    View view = inflater.inflate(R.layout.window_menu, null);
    RecyclerView rvContent = view.findViewById(R.id.rv_content);
    rvContent.setLayoutManager(new LinearLayoutManager(context));
    rvContent.setAdapter(new MenuAdapter());

    // Minimum width is 200dp only when icons has exactly one entry per item, otherwise 120dp.
    if (icons == null || icons.size() != items.size()) {
      rvContent.setMinimumWidth(DensityUtils.dp2px(context, 120));
    } else {
      rvContent.setMinimumWidth(DensityUtils.dp2px(context, 200));
    }

    setContentView(view);
    setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
    setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
    setOutsideTouchable(true);
    setFocusable(true);
    // An empty ColorDrawable gives a transparent background; with outside touches enabled and
    // focus set, the popup handles touches around it and key input.
    setBackgroundDrawable(new ColorDrawable());
    update();
  }

  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }

  private class MenuAdapter extends RecyclerView.Adapter<MenuViewHolder> {
    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new MenuViewHolder(inflater.inflate(R.layout.window_mune_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
      holder.tvText.setText(items.get(position));
      // Icons show only when there are at least as many as items; ic_icon is a TextView, so each
      // Integer goes to setText as a string resource id.
      if (icons != null && icons.size() >= items.size()) {
        holder.icIcon.setVisibility(View.VISIBLE);
        holder.icIcon.setText(icons.get(position));
      } else {
        holder.icIcon.setVisibility(View.GONE);
      }
      // Colours apply only when there are at least as many as items, and each value is passed to
      // setTextColor as a colour int.
      if (iconColors != null && iconColors.size() >= items.size()) {
        holder.icIcon.setTextColor(iconColors.get(position));
      }
      // The position captured at bind time is reported first, and the popup closes on every tap,
      // with or without a listener.
      holder.itemView.setOnClickListener(v -> {
        if (onItemClickListener != null) {
          onItemClickListener.onItemClick(position, items.get(position));
        }
        dismiss();
      });
    }

    @Override
    public int getItemCount() {
      return items.size();
    }
  }

  private class MenuViewHolder extends RecyclerView.ViewHolder {
    View itemView;
    TextView icIcon;
    TextView tvText;

    public MenuViewHolder(View itemView) {
      super(itemView);
      this.itemView = itemView;
      icIcon = itemView.findViewById(R.id.ic_icon);
      tvText = itemView.findViewById(R.id.tv_text);
    }
  }

  public interface OnItemClickListener {
    void onItemClick(int position, String item);
  }
}
