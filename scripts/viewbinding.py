#!/usr/bin/env python3
"""Writes a view-binding class for each layout, as the Android build does: XxxBinding with
inflate(LayoutInflater), inflate(LayoutInflater, ViewGroup, boolean), bind(View), getRoot() and one
public field per view id, in camelCase, of the view's type. <fragment> and <include> get none.
Usage: viewbinding.py RES_DIR OUT_DIR PACKAGE"""
import os, sys
import xml.etree.ElementTree as ET

ANDROID_ID = '{http://schemas.android.com/apk/res/android}id'
res, out, pkg = sys.argv[1:4]


def view_type(tag):
    if '.' in tag:
        return tag
    return ('android.view.' if tag in ('View', 'ViewGroup', 'ViewStub', 'SurfaceView', 'TextureView')
            else 'android.webkit.' if tag == 'WebView' else 'android.widget.') + tag


def camel(name, first_upper):
    parts = name.split('_')
    s = ''.join(p[:1].upper() + p[1:] for p in parts)
    return s if first_upper else s[:1].lower() + s[1:]


target = os.path.join(out, *pkg.split('.'), 'databinding')
os.makedirs(target, exist_ok=True)
for file in sorted(os.listdir(os.path.join(res, 'layout'))):
    layout = file[:-len('.xml')]
    root = ET.parse(os.path.join(res, 'layout', file)).getroot()
    views = [(e.get(ANDROID_ID).split('/', 1)[1], view_type(e.tag)) for e in root.iter()
             if e.get(ANDROID_ID) and e.tag not in ('fragment', 'include')]
    cls = camel(layout, True) + 'Binding'
    root_type = view_type(root.tag)
    lines = [f'package {pkg}.databinding;', '',
             f'/** Generated from res/layout/{file} by scripts/viewbinding.py. */',
             f'public final class {cls} {{', f'    private final {root_type} rootView;']
    lines += [f'    public final {t} {camel(i, False)};' for i, t in views]
    lines += ['', f'    private {cls}({root_type} rootView) {{', '        this.rootView = rootView;']
    lines += [f'        this.{camel(i, False)} = ({t}) rootView.findViewById({pkg}.R.id.{i});' for i, t in views]
    lines += ['    }', '',
              f'    public {root_type} getRoot() {{ return rootView; }}', '',
              f'    public static {cls} inflate(android.view.LayoutInflater inflater) {{',
              '        return inflate(inflater, null, false);', '    }', '',
              f'    public static {cls} inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {{',
              f'        android.view.View root = inflater.inflate({pkg}.R.layout.{layout}, parent, false);',
              '        if (attachToParent) parent.addView(root);',
              '        return bind(root);', '    }', '',
              f'    public static {cls} bind(android.view.View rootView) {{',
              f'        return new {cls}(({root_type}) rootView);', '    }', '}', '']
    with open(os.path.join(target, cls + '.java'), 'w') as f:
        f.write('\n'.join(lines))
